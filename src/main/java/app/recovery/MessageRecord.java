/*
 * Plain holder pairing a sender name with one message text.
 */
package app.recovery;

public class MessageRecord {
    public String message;
    public String name;

    public MessageRecord(String name, String message) {
        this.name = name;
        this.message = message;
    }
}
