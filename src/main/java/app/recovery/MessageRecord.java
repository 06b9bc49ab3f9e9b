package app.recovery;

/**
 * Pairs a sender name with a message text; the constructor takes the name first.
 */
public class MessageRecord {
    public String message;
    public String name;

    public MessageRecord(String str, String str2) {
        this.name = str;
        this.message = str2;
    }
}
