package com.ibm.learning.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilities used to validate common input fields. This class provides several utilities to validate
 * different standard input fields encountered during running the application. The class allows
 * extension to create more validation utilities.
 */
public class ValidationUtil {

    // Hold the regular expression pattern used to validate time inputs
    private static final String TIME_PATTERN_REGEX = "\\d\\d\\:\\d\\d\\:\\d\\d";

    // Hold the regular expression pattern used to validate numeric inputs.
    // An optional sign followed by patterns of the form:
    // xxx - valid
    // xxx.yyyy - valid
    // xxx. - invalid
    // .xxx - invalid
    // . - invalid
    private static final String DOUBLE_PATTERN_REGEX = "^[-+]?\\d+(\\.\\d+)?$";

    /**
     * Returns a boolean to indicate whether or not the passed in String is a valid time. Uses a
     * regular expression.
     * 
     * @param newVal
     *            the time String to validate.
     * 
     * @return boolean to indicate the validation result.
     */
    public static boolean validateTimeSpent(Object newVal) {

        // Cast
        String newValStr = (String) newVal;

        // Invalid by default
        boolean validTime = false;

        // Perform validation only if have string
        if (newValStr != null) {

            // Instantiate a regular expression pattern for the time ##:##:##
            Pattern p = Pattern.compile(TIME_PATTERN_REGEX);

            // Match the input against the pattern
            Matcher m = p.matcher(newValStr);

            // Set the valid time String flag based on the match result
            validTime = m.matches();
        }

        return validTime;
    }

    /**
     * Returns a boolean to indicate whether or not the passed in validation Object has a valid
     * score value. Valid score values are parseable into doubles and are between 0 and 100,
     * inclusive.
     * 
     * @param vo
     *            the score to test.
     * 
     * @return boolean to indicate whether or not the passed in validation Object contains a valid
     *         score value.
     */
    public static boolean validateScoreRange(Object vo) {

        // Cast to String
        String scoreInput = (String) vo;

        // Assume invalid score value by default
        boolean validScore = false;

        // Have score to validate
        if (scoreInput != null) {
            // Create pattern to determine what is OK as an input
            Pattern p = Pattern.compile(DOUBLE_PATTERN_REGEX);
            
            // Match the string to validate with the regular expression
            Matcher m = p.matcher(scoreInput);

            // Valid number
            if (m.matches()) {

                // Determine if the number is a valid score value
                double enteredScore = new Double(scoreInput).doubleValue();

                // The number is valid if between 0 and 100
                if ((enteredScore >= 0) && (enteredScore <= 100.0)) {
                    validScore = true;
                }
            }
        }

        return validScore;
    }

    /**
     * Returns a boolean to indicate whether or not the passed in completion amount to validate is
     * valid. Valid completion amounts are parseable into doubles and have value between 0 and 1,
     * inclusive.
     * 
     * @param vo
     *            the completion amount value to validate.
     * 
     * @return boolean to indicate whether or not the passed in Object to validate has a valid
     *         completion amount.
     */
    public static boolean validateCompletionAmountRange(Object vo) {

        // Cast to String
        String numInput = (String) vo;

        // Assume invalid completion amount value by default
        boolean validVal = false;

        // Have value to validate
        if (numInput != null) {
            // Create pattern to determine what is OK as an input
            Pattern p = Pattern.compile(DOUBLE_PATTERN_REGEX);
            
            // Match the string to validate with the regular expression
            Matcher m = p.matcher(numInput);

            // Valid number
            if (m.matches()) {

                // Determine if the number is a valid completion amount
                double enteredVal = new Double(numInput).doubleValue();

                // The number is valid if between 0 and 1
                if ((enteredVal >= 0) && (enteredVal <= 1.0)) {
                    validVal = true;
                }
            }
        }
        return validVal;
    }
}
