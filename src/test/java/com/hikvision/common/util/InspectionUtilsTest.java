/*
 * Pins the phone-number and password rules of InspectionUtils at their boundaries.
 */
package com.hikvision.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone and password rules the login, register and account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class InspectionUtilsTest {

    @Test
    public void phoneIsElevenDigitsFromOne() {
        // Exactly eleven digits starting with 1 pass; ten or twelve digits, a leading 2, letters
        // inside or an empty string fail.
        assertTrue(InspectionUtils.isPhoneNum("13800000001"));
        assertFalse(InspectionUtils.isPhoneNum("1380000001"));
        assertFalse(InspectionUtils.isPhoneNum("138000000012"));
        assertFalse(InspectionUtils.isPhoneNum("23800000001"));
        assertFalse(InspectionUtils.isPhoneNum("139abc00015"));
        assertFalse(InspectionUtils.isPhoneNum(""));
    }

    @Test
    public void passwordIsEightToSixteenLettersAndDigits() {
        // Eight and sixteen characters pass while seven and seventeen fail; the sixteen-character
        // case shows symbols are accepted, but letters only, digits only or a space are rejected.
        assertTrue(InspectionUtils.isPasswordQualified("Abcd1234"));
        assertTrue(InspectionUtils.isPasswordQualified("Abcd1234!@#$5678"));
        assertFalse(InspectionUtils.isPasswordQualified("abc"));
        assertFalse(InspectionUtils.isPasswordQualified("Abcd123"));
        assertFalse(InspectionUtils.isPasswordQualified("Abcd1234!@#$56789"));
        assertFalse(InspectionUtils.isPasswordQualified("abcdefgh"));
        assertFalse(InspectionUtils.isPasswordQualified("12345678"));
        assertFalse(InspectionUtils.isPasswordQualified("Abcd 1234"));
    }
}
