/*
 * Exercises PListParser on in-memory property lists, then the asset-loading helpers in MyFunctions
 * and DataPoliglot. The first test builds one dictionary holding every value kind, including
 * nested arrays and dictionaries, and checks the Java type each becomes. The second shows that a
 * document without a plist root leaves the root null. The third reads bundled plist assets and
 * checks that the verb table is cached between calls.
 */
package com.norvinia.poliglot16.helpers;

import static org.junit.Assert.*;

import com.norvinia.poliglot16.AppTestCase;
import com.norvinia.poliglot16.DataPoliglot;
import com.norvinia.poliglot16.MyFunctions;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PListTest extends AppTestCase {

    private static Object parse(String xml) {
        // Encodes the XML as UTF-8 so Cyrillic text survives. It reads the parser's root field
        // right after construction, so parsing has finished inside the constructor.
        return new PListParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).root;
    }

    @Test
    public void parsesEveryTypeNested() {
        // The key after the nested array checks that the parser returns to the outer dictionary
        // once nested containers close. The real value has spaces around it, so it must be trimmed
        // before it is parsed.
        HashMap<?, ?> root = (HashMap<?, ?>) parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>s</key><string>слово</string><key>i</key><integer>42</integer><key>r</key><real> 1.5 </real>"
                + "<key>t</key><true/><key>f</key><false/><key>d</key><date>2011-01-01T00:00:00Z</date>"
                + "<key>b</key><data>SGk=</data>"
                + "<key>a</key><array><string>x</string><dict><key>n</key><integer>1</integer></dict><array><string>y</string></array></array>"
                + "<key>after</key><string>z</string></dict></plist>");
        assertEquals("слово", root.get("s"));
        assertEquals(Integer.valueOf(42), root.get("i"));
        assertEquals(Float.valueOf(1.5f), root.get("r"));
        assertEquals(Boolean.TRUE, root.get("t"));
        assertEquals(Boolean.FALSE, root.get("f"));
        // The expected value is the epoch-millisecond form of the UTC timestamp in the date
        // element.
        assertEquals(new Date(1293840000000L), root.get("d"));
        // The data element is compared with the raw bytes of its own text, not with decoded bytes.
        assertArrayEquals("SGk=".getBytes(), (byte[]) root.get("b"));
        ArrayList<?> a = (ArrayList<?>) root.get("a");
        assertEquals(3, a.size());
        assertEquals("x", a.get(0));
        // assertEquals boxes 1 to an Integer, so the nested integer must come back as an Integer,
        // not a Long.
        assertEquals(1, ((HashMap<?, ?>) a.get(1)).get("n"));
        assertEquals("y", ((ArrayList<?>) a.get(2)).get(0));
        assertEquals("z", root.get("after"));
        // Nine keys in total. Any other count would mean a key leaked into or out of a nested
        // container.
        assertEquals(9, root.size());
    }

    @Test
    public void notAPlistGivesNoRoot() {
        assertNull(parse("<html><body/></html>"));
    }

    @Test
    public void assetFilesAndCaches() {
        ArrayList<?> help = (ArrayList<?>) MyFunctions.getHashFromFile("RuEn_poliglot.plist").get("help");
        assertEquals(4, help.size());
        ArrayList<Object> lessons = MyFunctions.getArrayFromFile("RuEn_lessons.plist");
        assertEquals(5, lessons.size());
        assertEquals("Урок 4. Слова и фразы", ((HashMap<?, ?>) lessons.get(4)).get("nameLesson"));
        HashMap<String, Object> verbs = DataPoliglot.getHashInoVerbs();
        assertTrue(verbs.containsKey("go"));
        // assertSame needs the second call to return the same map instance, so the verb table is
        // read once and then reused.
        assertSame(verbs, DataPoliglot.getHashInoVerbs());
    }
}
