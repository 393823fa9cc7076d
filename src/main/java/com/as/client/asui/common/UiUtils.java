package com.as.client.asui.common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.time.ZoneId;
import java.util.Date;

public final class UiUtils {

    private UiUtils() {
    }

    /**
     * @return the location that centres a window of the given size on the screen
     */
    public static Point centerOnScreen(Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screen.width - size.width) / 2, (screen.height - size.height) / 2);
    }

    /**
     * @return the day of the date, without its time of day
     */
    public static java.sql.Date toDateValue(Date date) {
        return java.sql.Date.valueOf(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }
}
