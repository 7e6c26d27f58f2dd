/*
 * Builds navigation directions to the view-only indoor destination, carrying one optional
 * Project_item under the key "theProject". The argument is stored in a map, packed into a Bundle
 * on demand, and is part of equality and hashing together with the action id.
 */
package app.projects;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ua.com.weldemex.wifiheatmap.R;
import ua.com.weldemex.wifiheatmap.room.items.Project_item;

public class ProjectListNavigationActions {
    /**
     * The constructor is private, so this factory is the only way to create the action.
     */
    public static ProjectListToIndoorViewonlyAction toIndoorViewonlyAction() {
        return new ProjectListToIndoorViewonlyAction();
    }

    public static class ProjectListToIndoorViewonlyAction implements NavDirections {
        /**
         * Whether the key is present tells "never set" apart from "set to null".
         */
        private final HashMap arguments = new HashMap();

        @Override
        public Bundle getArguments() {
            // If the key is present, the value goes in as a Parcelable when Project_item
            // implements Parcelable, or when the value is null, and otherwise as a Serializable.
            // If the key is absent, a null "theProject" entry is still written, so the returned
            // Bundle always has the key.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("theProject")) {
                Project_item pro = (Project_item) this.arguments.get("theProject");
                // The check looks at the declared class, not the stored instance.
                if (Parcelable.class.isAssignableFrom(Project_item.class) || pro == null) {
                    bundle.putParcelable("theProject", Parcelable.class.cast(pro));
                } else if (Serializable.class.isAssignableFrom(Project_item.class)) {
                    bundle.putSerializable("theProject", Serializable.class.cast(pro));
                } else {
                    // This is reached only when Project_item implements neither interface and a
                    // non-null project was set.
                    throw new UnsupportedOperationException(Project_item.class.getName() + " must implement Parcelable or Serializable or must" + " be an Enum.");
                }
            } else {
                bundle.putSerializable("theProject", null);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_projectListContainerFragment_to_indoor_viewonly;
        }

        public Project_item getTheProject() {
            return (Project_item) this.arguments.get("theProject");
        }

        public ProjectListToIndoorViewonlyAction setTheProject(Project_item project) {
            this.arguments.put("theProject", project);
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o == null) {
                return false;
            } else if (this.getClass() != o.getClass()) {
                return false;
            } else {
                ProjectListToIndoorViewonlyAction other = (ProjectListToIndoorViewonlyAction)o;
                // Two actions are equal only if both or neither had the project set, their
                // projects are equal or both null, and their action ids match.
                if (this.arguments.containsKey("theProject") != other.arguments.containsKey("theProject")) {
                    return false;
                } else if (this.getTheProject() != null) {
                    if (!this.getTheProject().equals(other.getTheProject())) {
                        return false;
                    }
                } else if (other.getTheProject() != null) {
                    return false;
                }

                return this.getActionId() == other.getActionId();
            }
        }

        @Override
        public int hashCode() {
            int result = this.getTheProject() == null ? 0 : this.getTheProject().hashCode();
            // With no project, the result is (0 + 31) * 31 + actionId, that is 961 + actionId.
            return (result + 31) * 31 + this.getActionId();
        }

        @Override
        public String toString() {
            return "ActionProjectListContainerFragmentToIndoorViewonly(actionId=" + this.getActionId() + "){theProject=" + this.getTheProject() + "}";
        }

        private ProjectListToIndoorViewonlyAction() {}
    }
}
