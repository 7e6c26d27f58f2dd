/*
 * Helpers over arrays and lists: a mean that ignores trailing zeros, a nine-slot history shift and
 * a string membership test.
 */
package app.heatmap;

import java.util.ArrayList;

public class ArrayStats {

    public static double average(double[] doubleArray){
        double sum;
        // Starting at 1 makes an empty or all-zero array return 0/1 = 0; {2, 0, 4, 0} gives 6/3 =
        // 2.
        int divisor = 1;
        sum = 0;
        for (int i = 0; i < doubleArray.length ;i++ ) {
            if (doubleArray[i] != 0) {
                sum = sum + doubleArray[i]; // делитель учитывает все ячейки до последнего ненулевого значения, включая пустые
                divisor = i+1;
            }
        }
        return sum / divisor;
    }

    public static void pushHistory(double pushPatternAverage, double[] pushPattern){
        // Copies from the top down so each slot is read before it is overwritten; needs at least
        // nine cells and drops the value at index 8.
        pushPattern[8] = pushPattern[7];
        pushPattern[7] = pushPattern[6];
        pushPattern[6] = pushPattern[5];
        pushPattern[5] = pushPattern[4];
        pushPattern[4] = pushPattern[3];
        pushPattern[3] = pushPattern[2];
        pushPattern[2] = pushPattern[1];
        pushPattern[1] = pushPattern[0];
        pushPattern[0] = pushPatternAverage;
    }

    public static boolean listContains(String item, ArrayList<String> arrayList) {
        for (int i=0; i<arrayList.size(); i++){
            if (item.equals(arrayList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
