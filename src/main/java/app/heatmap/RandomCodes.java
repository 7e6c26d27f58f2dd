package app.heatmap;

import java.util.Random;

public class RandomCodes {
    public static String randomCode(){
        // Create a random number between 0000 and 9999
        Random random = new Random();
        int randomNum = random.nextInt(10000); // Generates a number between 0 and 9999

        // Zero-padding keeps the code at exactly four digits. Example: 7 becomes "0007".
        return String.format("%04d", randomNum);
    }
}
