// Stand-in for the support library's Fragment (android.support.v4; only AndroidX is in the build):
// the served ARouter 1.5.2 tests each routed fragment against this type before it hands on the
// route's extras. The app's fragments are AndroidX ones, which ARouter does not know, so they never
// are one of these.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }
}
