package app.projects;

import android.content.DialogInterface;

import ua.com.weldemex.wifiheatmap.room.items.Project_item;

/**
 * On confirm, deletes the project by key on a new thread, then posts a list reload through the
 * fragment if it is still added.
 */
class ProjectDeleteListener implements DialogInterface.OnClickListener
{

    final ProjectListFragment fragment;
    final Project_item projectItem;

    ProjectDeleteListener(ProjectListFragment fragment, Project_item projectItem) {
        this.fragment = fragment;
        this.projectItem = projectItem;
    }

    private void refreshAfterDelete(){
        fragment.refreshProjects();
    }
    private void deleteProject(Project_item project){
        fragment.database.getProjectItemDao().deleteProject(project.theKey);

        // The reload is posted to the UI thread, and refreshProjects then moves the actual query
        // back off it.
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(()->refreshAfterDelete());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(()->deleteProject(projectItem)).start();

    }

}
