package Validation;

/**
 * Input checks used by the forms. Each returns true when the whole text matches its rule; callers
 * test for empty fields themselves.
 */
public class Validation_2 {

    /** People, cities, banks, taxes, discounts: letters, spaces and dots. */
    public static boolean Name(String s) {
        return s.matches("[A-Za-z][A-Za-z .]*");
    }

    /** Categories and item names: letters, digits, spaces and &-().' with at least one letter. */
    public static boolean Name2(String s) {
        return s.matches("[A-Za-z0-9 &\\-().']*[A-Za-z][A-Za-z0-9 &\\-().']*");
    }

    /** As Name2, but pure digits (renumbered short names) pass too. */
    public static boolean Name3(String s) {
        return s.matches("[A-Za-z0-9 &\\-().']+");
    }

    public static boolean Email(String s) {
        return s.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    }

    /** Ten digits. */
    public static boolean MobileNo(String s) {
        return s.matches("\\d{10}");
    }

    public static boolean website(String s) {
        return s.matches("(https?://)?[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+(/\\S*)?");
    }

    /** A serial key has 16 letters or digits. */
    public static boolean serialKey(String s) {
        return s.matches("[A-Za-z0-9]{16}");
    }

    public static boolean NumberOnly(String s) {
        return s.matches("\\d+");
    }

    public static boolean decimalonly(String s) {
        return s.matches("\\d+(\\.\\d+)?");
    }
}
