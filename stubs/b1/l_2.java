// Stand-in for AdMob's load error (LoadAdError), as reported when an ad fails to load.
package b1;

public class l_2 {
}
