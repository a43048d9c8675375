package g1;

/** Stand-in for the Google Mobile Ads SDK's ad load error; see README. */
public class i_2 extends a_2 {

    public i_2(int code, String message) {
        super(code, message);
    }
}
