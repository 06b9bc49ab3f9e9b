package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StyleAdapter;
import app.recovery.StorageFolders;

import java.util.ArrayList;
import java.util.List;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

/**
 * Shows the text from the "text" extra in eight Unicode letter styles, one list row per style.
 * Every style table below has 26 entries in the same order, so one index into alphabetChars picks
 * the matching glyph from all of them.
 */
public class StyleListActivity extends AppCompatActivity {

    public String inputText;
    /**
     * Holds one value per output character: an index into the style tables, or -2 where the input
     * had a space.
     */
    public List<Integer> matchIdx;
    public List<String> styleTexts;
    /**
     * Holds, for each ' ' in the input string in order, the position in matchIdx where its -2 is
     * inserted.
     */
    public List<Integer> spaceIdx;
    public List<Character> circledChars;
    public char[] alphabetChars;
    public List<Integer> negativeSquaredIdx;
    public List<Integer> negativeCircledIdx;
    public List<Integer> squaredIdx;
    public List<Character> upsideDownChars;
    public List<Integer> doubleStruckIdx;
    public List<Integer> scriptIdx;
    public List<Integer> boldScriptIdx;

    public StyleAdapter styleAdapter;
    public RecyclerView recyclerView;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.style_list_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The extra has to be present, because toCharArray below is called on it with no null
        // check.
        inputText = getIntent().getStringExtra("text");
        matchIdx = new ArrayList<>();
        styleTexts = new ArrayList<>();
        spaceIdx = new ArrayList<>();
        alphabetChars = StorageFolders.alphabet;

        // Each onCreate puts a new list into the shared static field. The field assigned after the
        // adds keeps a reference to that same list, not a copy.
        StorageFolders.charsA = new ArrayList<>();
        // Circled
        StorageFolders.charsA.clear();
        StorageFolders.charsA.add('Ⓐ'); // a
        StorageFolders.charsA.add('Ⓑ'); // b
        StorageFolders.charsA.add('Ⓒ'); // c
        StorageFolders.charsA.add('Ⓓ'); // d
        StorageFolders.charsA.add('Ⓔ'); // e
        StorageFolders.charsA.add('Ⓕ'); // f
        StorageFolders.charsA.add('Ⓖ'); // g
        StorageFolders.charsA.add('Ⓗ'); // h
        StorageFolders.charsA.add('Ⓘ'); // i
        StorageFolders.charsA.add('Ⓙ'); // j
        StorageFolders.charsA.add('Ⓚ'); // k
        StorageFolders.charsA.add('Ⓛ'); // l
        StorageFolders.charsA.add('Ⓜ'); // m
        StorageFolders.charsA.add('Ⓝ'); // n
        StorageFolders.charsA.add('Ⓞ'); // o
        StorageFolders.charsA.add('Ⓟ'); // p
        StorageFolders.charsA.add('Ⓠ'); // q
        StorageFolders.charsA.add('Ⓡ'); // r
        StorageFolders.charsA.add('Ⓢ'); // s
        StorageFolders.charsA.add('Ⓣ'); // t
        StorageFolders.charsA.add('Ⓤ'); // u
        StorageFolders.charsA.add('Ⓥ'); // v
        StorageFolders.charsA.add('Ⓦ'); // w
        StorageFolders.charsA.add('Ⓧ'); // x
        StorageFolders.charsA.add('Ⓨ'); // y
        StorageFolders.charsA.add('Ⓩ'); // z
        circledChars = StorageFolders.charsA;


        StorageFolders.codesD = new ArrayList<>();
        // Negative squared
        StorageFolders.codesD.clear();
        StorageFolders.codesD.add(0x1F170); // A
        StorageFolders.codesD.add(0x1F171); // B
        StorageFolders.codesD.add(0x1F172); // C
        StorageFolders.codesD.add(0x1F173); // D
        StorageFolders.codesD.add(0x1F174); // E
        StorageFolders.codesD.add(0x1F175); // F
        StorageFolders.codesD.add(0x1F176); // G
        StorageFolders.codesD.add(0x1F177); // H
        StorageFolders.codesD.add(0x1F178); // I
        StorageFolders.codesD.add(0x1F179); // J
        StorageFolders.codesD.add(0x1F17A); // K
        StorageFolders.codesD.add(0x1F17B); // L
        StorageFolders.codesD.add(0x1F17C); // M
        StorageFolders.codesD.add(0x1F17D); // N
        StorageFolders.codesD.add(0x1F17E); // O
        StorageFolders.codesD.add(0x1F17F); // P
        StorageFolders.codesD.add(0x1F180); // Q
        StorageFolders.codesD.add(0x1F181); // R
        StorageFolders.codesD.add(0x1F182); // S
        StorageFolders.codesD.add(0x1F183); // T
        StorageFolders.codesD.add(0x1F184); // U
        StorageFolders.codesD.add(0x1F185); // V
        StorageFolders.codesD.add(0x1F186); // W
        StorageFolders.codesD.add(0x1F187); // X
        StorageFolders.codesD.add(0x1F188); // Y
        StorageFolders.codesD.add(0x1F189); // Z
        // These values lie above 0xFFFF, so fromCodePoint turns each one into a two-char surrogate
        // pair.
        negativeSquaredIdx = StorageFolders.codesD;


        StorageFolders.codesC = new ArrayList<>();
        // Negative circled
        StorageFolders.codesC.clear();
        StorageFolders.codesC.add(0x1F150); // A
        StorageFolders.codesC.add(0x1F151); // B
        StorageFolders.codesC.add(0x1F152); // C
        StorageFolders.codesC.add(0x1F153); // D
        StorageFolders.codesC.add(0x1F154); // E
        StorageFolders.codesC.add(0x1F155); // F
        StorageFolders.codesC.add(0x1F156); // G
        StorageFolders.codesC.add(0x1F157); // H
        StorageFolders.codesC.add(0x1F158); // I
        StorageFolders.codesC.add(0x1F159); // J
        StorageFolders.codesC.add(0x1F15A); // K
        StorageFolders.codesC.add(0x1F15B); // L
        StorageFolders.codesC.add(0x1F15C); // M
        StorageFolders.codesC.add(0x1F15D); // N
        StorageFolders.codesC.add(0x1F15E); // O
        StorageFolders.codesC.add(0x1F15F); // P
        StorageFolders.codesC.add(0x1F160); // Q
        StorageFolders.codesC.add(0x1F161); // R
        StorageFolders.codesC.add(0x1F162); // S
        StorageFolders.codesC.add(0x1F163); // T
        StorageFolders.codesC.add(0x1F164); // U
        StorageFolders.codesC.add(0x1F165); // V
        StorageFolders.codesC.add(0x1F166); // W
        StorageFolders.codesC.add(0x1F167); // X
        StorageFolders.codesC.add(0x1F168); // Y
        StorageFolders.codesC.add(0x1F169); // Z
        negativeCircledIdx = StorageFolders.codesC;


        StorageFolders.codesE = new ArrayList<>();
        // Squared
        StorageFolders.codesE.clear();
        StorageFolders.codesE.add(0x1F130); // A
        StorageFolders.codesE.add(0x1F131); // B
        StorageFolders.codesE.add(0x1F132); // C
        StorageFolders.codesE.add(0x1F133); // D
        StorageFolders.codesE.add(0x1F134); // E
        StorageFolders.codesE.add(0x1F135); // F
        StorageFolders.codesE.add(0x1F136); // G
        StorageFolders.codesE.add(0x1F137); // H
        StorageFolders.codesE.add(0x1F138); // I
        StorageFolders.codesE.add(0x1F139); // J
        StorageFolders.codesE.add(0x1F13A); // K
        StorageFolders.codesE.add(0x1F13B); // L
        StorageFolders.codesE.add(0x1F13C); // M
        StorageFolders.codesE.add(0x1F13D); // N
        StorageFolders.codesE.add(0x1F13E); // O
        StorageFolders.codesE.add(0x1F13F); // P
        StorageFolders.codesE.add(0x1F140); // Q
        StorageFolders.codesE.add(0x1F141); // R
        StorageFolders.codesE.add(0x1F142); // S
        StorageFolders.codesE.add(0x1F143); // T
        StorageFolders.codesE.add(0x1F144); // U
        StorageFolders.codesE.add(0x1F145); // V
        StorageFolders.codesE.add(0x1F146); // W
        StorageFolders.codesE.add(0x1F147); // X
        StorageFolders.codesE.add(0x1F148); // Y
        StorageFolders.codesE.add(0x1F149); // Z
        // This feeds op3, which becomes the fourth row.
        squaredIdx = StorageFolders.codesE;


        StorageFolders.charsB = new ArrayList<>();
        // Upside down
        StorageFolders.charsB.clear();
        StorageFolders.charsB.add('ɐ'); // a
        StorageFolders.charsB.add('q'); // b
        StorageFolders.charsB.add('ɔ'); // c
        StorageFolders.charsB.add('p'); // d
        StorageFolders.charsB.add('ǝ'); // e
        StorageFolders.charsB.add('ɟ'); // f
        StorageFolders.charsB.add('Ƃ'); // g
        StorageFolders.charsB.add('ɥ'); // h
        StorageFolders.charsB.add('ᴉ'); // i
        StorageFolders.charsB.add('ɾ'); // j
        StorageFolders.charsB.add('ʞ'); // k
        StorageFolders.charsB.add('ı'); // l
        StorageFolders.charsB.add('ɯ'); // m
        StorageFolders.charsB.add('u'); // n
        StorageFolders.charsB.add('o'); // o
        StorageFolders.charsB.add('d'); // p
        StorageFolders.charsB.add('b'); // q
        StorageFolders.charsB.add('ɹ'); // r
        StorageFolders.charsB.add('s'); // s
        StorageFolders.charsB.add('ʇ'); // t
        StorageFolders.charsB.add('n'); // u
        StorageFolders.charsB.add('ʌ'); // v
        StorageFolders.charsB.add('ʍ'); // w
        StorageFolders.charsB.add('x'); // x
        StorageFolders.charsB.add('ʎ'); // y
        StorageFolders.charsB.add('z'); // z
        // Unlike the code-point tables, these entries are single chars and are appended as they
        // are.
        upsideDownChars = StorageFolders.charsB;

        StorageFolders.codesB = new ArrayList<>();
        // D-Struck
        StorageFolders.codesB.clear();
        StorageFolders.codesB.add(0x1D538); //a
        StorageFolders.codesB.add(0x1D539); //b
        StorageFolders.codesB.add(0x2102); //c
        StorageFolders.codesB.add(0x1D53B); //d
        StorageFolders.codesB.add(0x1D53C); //e
        StorageFolders.codesB.add(0x1D53D); //f
        StorageFolders.codesB.add(0x1D53E); //g
        StorageFolders.codesB.add(0x210D); //h
        StorageFolders.codesB.add(0x1D540); //i
        StorageFolders.codesB.add(0x1D541); //j
        StorageFolders.codesB.add(0x1D542); //k
        StorageFolders.codesB.add(0x1D543); //l
        StorageFolders.codesB.add(0x1D544); //m
        StorageFolders.codesB.add(0x2115); //n
        StorageFolders.codesB.add(0x1D546); //o
        StorageFolders.codesB.add(0x2119); //p
        StorageFolders.codesB.add(0x211A); //q
        StorageFolders.codesB.add(0x211D); //r
        StorageFolders.codesB.add(0x1D54A); //s
        StorageFolders.codesB.add(0x1D54B); //t
        StorageFolders.codesB.add(0x1D54C); //u
        StorageFolders.codesB.add(0x1D54D); //v
        StorageFolders.codesB.add(0x1D54E); //w
        StorageFolders.codesB.add(0x1D54F); //x
        StorageFolders.codesB.add(0x1D550); //y
        StorageFolders.codesB.add(0x2124); //z
        doubleStruckIdx = StorageFolders.codesB;


        StorageFolders.codesF = new ArrayList<>();
        // Script
        StorageFolders.codesF.clear();
        StorageFolders.codesF.add(0x1D49C); //a
        StorageFolders.codesF.add(0x212C); //b
        StorageFolders.codesF.add(0x1D49E); //c
        StorageFolders.codesF.add(0x1D49F); //d
        StorageFolders.codesF.add(0x2130); //e
        StorageFolders.codesF.add(0x2131); //f
        StorageFolders.codesF.add(0x1D4A2); //g
        StorageFolders.codesF.add(0x210B); //h
        StorageFolders.codesF.add(0x2110); //i
        StorageFolders.codesF.add(0x1D4A5); //j
        StorageFolders.codesF.add(0x1D4A6); //k
        StorageFolders.codesF.add(0x2112); //l
        StorageFolders.codesF.add(0x2133); //m
        StorageFolders.codesF.add(0x1D4A9); //n
        StorageFolders.codesF.add(0x1D4AA); //o
        StorageFolders.codesF.add(0x1D4AB); //p
        StorageFolders.codesF.add(0x1D4AC); //q
        StorageFolders.codesF.add(0x211B); //r
        StorageFolders.codesF.add(0x1D4AE); //s
        StorageFolders.codesF.add(0x1D4AF); //t
        StorageFolders.codesF.add(0x1D4B0); //u
        StorageFolders.codesF.add(0x1D4B1); //v
        StorageFolders.codesF.add(0x1D4B2); //w
        StorageFolders.codesF.add(0x1D4B3); //x
        StorageFolders.codesF.add(0x1D4B4); //y
        StorageFolders.codesF.add(0x1D4B5); //z
        scriptIdx = StorageFolders.codesF;


        StorageFolders.codesA = new ArrayList<>();
        // Bold script
        StorageFolders.codesA.clear();
        StorageFolders.codesA.add(0x1D4D0); //a
        StorageFolders.codesA.add(0x1D4D1); //b
        StorageFolders.codesA.add(0x1D4D2); //c
        StorageFolders.codesA.add(0x1D4D3); //d
        StorageFolders.codesA.add(0x1D4D4); //e
        StorageFolders.codesA.add(0x1D4D5); //f
        StorageFolders.codesA.add(0x1D4D6); //g
        StorageFolders.codesA.add(0x1D4D7); //h
        StorageFolders.codesA.add(0x1D4D8); //i
        StorageFolders.codesA.add(0x1D4D9); //j
        StorageFolders.codesA.add(0x1D4DA); //k
        StorageFolders.codesA.add(0x1D4DB); //l
        StorageFolders.codesA.add(0x1D4DC); //m
        StorageFolders.codesA.add(0x1D4DD); //n
        StorageFolders.codesA.add(0x1D4DE); //o
        StorageFolders.codesA.add(0x1D4DF); //p
        StorageFolders.codesA.add(0x1D4E0); //q
        StorageFolders.codesA.add(0x1D4E1); //r
        StorageFolders.codesA.add(0x1D4E2); // s
        StorageFolders.codesA.add(0x1D4E3); //t
        StorageFolders.codesA.add(0x1D4E4); //u
        StorageFolders.codesA.add(0x1D4E5); //v
        StorageFolders.codesA.add(0x1D4E6); //w
        StorageFolders.codesA.add(0x1D4E7); //x
        StorageFolders.codesA.add(0x1D4E8); //y
        StorageFolders.codesA.add(0x1D4E9); // z
        boldScriptIdx = StorageFolders.codesA;


        styleTexts.clear();
        matchIdx.clear();
        spaceIdx.clear();


        // An empty string leaves every builder empty, but all eight rows are still added and
        // shown.
        char[] inChars = inputText.toCharArray();

        // Only U+0020 counts as a space here. Tabs and newlines go through the alphabet lookup
        // like any other character.
        // This loop does not break on a match. An input character with no match adds nothing, and
        // one that matches several alphabet entries adds one index per match. Each index is later
        // used on the 26-entry tables, so only alphabet positions 0 to 25 can be used.
        for (int i = 0; i < inChars.length; i++) {
            if (inChars[i] == ' ') {
                // Output position of this space: the indices added so far plus earlier spaces.
                spaceIdx.add(matchIdx.size() + spaceIdx.size());
            }
            for (int j = 0; j < alphabetChars.length; j++) {
                if (inChars[i] == alphabetChars[j]) {
                    matchIdx.add(j);
                }
            }
        }

        // Spaces are marked with -2 at their positions in the output
        for (int k = 0; k < spaceIdx.size(); k++) {
            // This inserts the -2 at the space's output position. For example, if "ab c" matches
            // indices 0, 1 and 2, the list becomes [0, 1, -2, 2], and "a1 b" gives [0, -2, 1]
            // because the digit adds no index. Each position already counts the spaces before it.
            matchIdx.add(spaceIdx.get(k), -2);
        }

        StringBuilder op1 = new StringBuilder();
        StringBuilder op2 = new StringBuilder();
        StringBuilder op3 = new StringBuilder();
        StringBuilder op4 = new StringBuilder();
        StringBuilder op5 = new StringBuilder();
        StringBuilder op6 = new StringBuilder();
        StringBuilder op7 = new StringBuilder();
        StringBuilder op8 = new StringBuilder();

        // Building each style text
        for (int o = 0; o < matchIdx.size(); o++) {
            // The Integer is unboxed against the int literal, so this compares by value.
            if (matchIdx.get(o) == -2) {
                op1.append(" ");
                op8.append(" ");
                op3.append(" ");
                op5.append(" ");
                op7.append(" ");
                op6.append(" ");
                op4.append(" ");
                op2.append(" ");
            } else {
                // Circled
                op1.append(circledChars.get(matchIdx.get(o)));
                // Upside down
                op7.append(upsideDownChars.get(matchIdx.get(o)));
                // Negative squared
                op5.append(fromCodePoint(negativeSquaredIdx.get(matchIdx.get(o))));
                // Negative circled
                op4.append(fromCodePoint(negativeCircledIdx.get(matchIdx.get(o))));
                // Squared
                op3.append(fromCodePoint(squaredIdx.get(matchIdx.get(o))));
                // Double-struck
                op6.append(fromCodePoint(doubleStruckIdx.get(matchIdx.get(o))));
                // Script
                op2.append(fromCodePoint(scriptIdx.get(matchIdx.get(o))));
                // Bold script
                op8.append(fromCodePoint(boldScriptIdx.get(matchIdx.get(o))));
            }
        }

        // Add each operation result to the results list
        styleTexts.add(op1.toString()); // Circled
        // The order of these adds sets the row order in the adapter. It is not the numeric order
        // of the op builders.
        styleTexts.add(op5.toString()); // Negative squared
        styleTexts.add(op4.toString()); // Negative circled
        styleTexts.add(op3.toString()); // Squared
        styleTexts.add(op7.toString()); // Upside down
        styleTexts.add(op6.toString()); // Double-struck
        styleTexts.add(op2.toString()); // Script
        styleTexts.add(op8.toString()); // Bold script

        recyclerView = findViewById(R.id.recyclerView);
        // Set because the rows are fixed at eight and do not change size while the screen is open.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Create the adapter with the list of styles and set it to the recycler view
        styleAdapter = new StyleAdapter(styleTexts, this);
        recyclerView.setAdapter(styleAdapter);
    }

    /**
     * Character.toChars gives one char for values up to 0xFFFF and a surrogate pair above that.
     * For example, 0x2102 gives a length-1 string and 0x1D538 gives a length-2 string. An invalid
     * code point throws IllegalArgumentException.
     */
    public String fromCodePoint(int codePoint) {
        // Convert integer code point to corresponding Unicode string
        return new String(Character.toChars(codePoint));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button. Returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

}
