package unnamed;

import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric on the songs of a folder: mvn -q test -Dtest=Start -Dmusic=folder */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void start() {
    MainActivityTest.prepare();
    // listFiles gives no guaranteed order, so which song gets which id can differ between systems.
    File[] files = new File(System.getProperty("music")).listFiles();
    for (int i = 0; i < files.length; i++) {
      // Ids start at 1, and only the last extension is dropped, so "a.b.mp3" becomes "a.b".
      MainActivityTest.song(i + 1, files[i].getName().replaceAll("\\.[^.]*$", ""), null, 0, files[i].getPath());
    }
    ListView list = MainActivityTest.launch().findViewById(android.R.id.list);
    for (int i = 0; i < list.getCount(); i++) {
      System.out.println(MainActivityTest.text(list.getAdapter().getView(i, null, list)));
    }
  }
}
