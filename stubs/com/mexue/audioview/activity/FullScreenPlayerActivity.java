// Stand-in for the maker's audio view module (com.mexue.audioview, not served by a registry): its full-screen
// player, which plays the "url" extra. The app's own FullScreenPlayerActivity (a framework media session) does the work.
package com.mexue.audioview.activity;

public class FullScreenPlayerActivity extends com.belneren.mexue.activity.FullScreenPlayerActivity {
}
