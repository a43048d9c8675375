package g1;

import z1.b_2;

/** Stand-in for the Google Mobile Ads SDK's reward listener; see README. */
public interface l_2 {

    void a(b_2 reward);
}
