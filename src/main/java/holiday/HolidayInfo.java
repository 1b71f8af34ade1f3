package holiday;

/**
 * Holiday data kept in the preferences: the holiday date and the date the data expires, both
 * yyyyMMdd.
 */
public class HolidayInfo {
    public String expiredDate;
    public String holidayDate;
}
