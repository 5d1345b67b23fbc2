package flc.ast.bean;

/**
 * A week label of the calendar row, and whether it is the selected day.
 */
public class CalendarBean {
    private String week;
    private boolean selected;

    public CalendarBean(String week, boolean selected) {
        this.week = week;
        this.selected = selected;
    }

    public String getWeek() {
        return week;
    }

    public boolean isSelected() {
        return selected;
    }
}
