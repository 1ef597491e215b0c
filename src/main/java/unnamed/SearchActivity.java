/*
 * Searches song titles: submitting the query field replaces the results area with a
 * LibraryFragment filtered by title.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import newmp3.musicplayer.musicapps.mp3player.R;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.query)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView query, int actionId, KeyEvent event) {
                // Any editor action triggers the search. The text is wrapped as %text%, so "un"
                // matches "Sunny".
                getSupportFragmentManager().beginTransaction().replace(R.id.results,
                        LibraryFragment.withSelection(new LibraryFragment(), "title LIKE ?", "%" + query.getText() + "%")).commit();
                return true;
            }
        });
    }
}
