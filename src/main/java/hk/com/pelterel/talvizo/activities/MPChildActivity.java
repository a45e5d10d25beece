/*
 * Same behaviour as MPActivity under its own activity class.
 */
package hk.com.pelterel.talvizo.activities;

public class MPChildActivity extends MPActivity {
}
