// Stand-in for AdMob's ad error (AdError), as reported when a full-screen ad fails to show.
package b1;

public class a_2 {
}
