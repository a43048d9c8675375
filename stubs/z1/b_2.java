package z1;

/** Stand-in for the Google Mobile Ads SDK's reward item; see README. */
public class b_2 {

    public final String type;
    public final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
