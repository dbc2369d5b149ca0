/*
 * Fixed examples for CarUtils: plate validation, finding a plate in free text, cleaning a partial
 * plate, and masking a plate for display.
 */
package com.melvovex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The plate rules that the plate search and the publishing screens rest on. */
public class CarUtilsTest {

    @Test
    public void validPlateIsProvinceLetterAndFiveOrSixMore() {
        assertTrue(CarUtils.isValidCarNum("京A12345"));
        assertTrue(CarUtils.isValidCarNum("粤b123456"));
        assertFalse(CarUtils.isValidCarNum("京A1234"));
        assertFalse(CarUtils.isValidCarNum("京A1234567"));
        assertFalse(CarUtils.isValidCarNum("A123456"));
        assertFalse(CarUtils.isValidCarNum("京112345"));
        assertFalse(CarUtils.isValidCarNum("京A,,,,,"));
        assertFalse(CarUtils.isValidCarNum(",A12345"));
    }

    @Test
    public void carNumIsPulledOutOfFreeText() {
        // Spaces and hyphens are dropped and the letter is uppercased ("粤b-12345" gives
        // "粤B12345"). getPartialCarNum keeps the case and gives "" when there is a comma.
        // getShowCarNum masks the last character.
        assertEquals("粤B12345", CarUtils.findCarNum("车牌 粤b-12345"));
        assertEquals("京a1", CarUtils.getPartialCarNum("京 a-1"));
        assertEquals("", CarUtils.getPartialCarNum("京A,1"));
        assertEquals("京A1234*", CarUtils.getShowCarNum("京A12345"));
    }
}
