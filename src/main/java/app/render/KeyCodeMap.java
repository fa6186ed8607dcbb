/*
 * Builds three static lookup tables when the class loads: a long-to-long map filled from a flat
 * pair array, an empty map, and three modifier groups that tie Android meta-state masks to pairs
 * of values found in the first map. All work happens in one static initializer, so the tables
 * exist before any code reads these fields.
 */
package app.render;

import android.view.KeyEvent;

import collection.LongMap;
import keyboard.KeyGroup;

/**
 * Declares no members besides the static fields, so it is used through those fields rather than
 * through instances.
 */
public abstract class KeyCodeMap {
    static {
        // Alternating key and value entries
        long[] entries =
                new long[] {
                    464L, 18L, 205L, 20L, 142L, 65666L,
                    143L, 65667L, 256L, 392961L, 288L, 392961L, 257L, 392962L,
                    289L, 392962L, 258L, 392963L, 290L, 392963L, 259L, 392964L,
                    291L, 392964L, 260L, 392965L, 292L, 392965L, 261L, 392966L,
                    293L, 392966L, 262L, 392967L, 294L, 392967L, 263L, 392968L,
                    295L, 392968L, 264L, 392969L, 296L, 392969L, 265L, 392970L,
                    297L, 392970L, 266L, 392971L, 298L, 392971L, 267L, 392972L,
                    299L, 392972L, 268L, 392973L, 300L, 392973L, 269L, 392974L,
                    301L, 392974L, 270L, 392975L, 302L, 392975L, 271L, 392976L,
                    303L, 392976L, 304L, 392977L, 305L, 392978L, 306L, 392979L,
                    310L, 392980L, 312L, 392981L, 316L, 392982L, 311L, 392983L,
                    313L, 392984L, 314L, 392985L, 315L, 392986L, 317L, 392987L,
                    318L, 392988L, 307L, 392989L, 308L, 392990L, 309L, 392991L,
                    30L, 458756L, 48L, 458757L, 46L, 458758L, 32L, 458759L,
                    18L, 458760L, 33L, 458761L, 34L, 458762L, 35L, 458763L,
                    23L, 458764L, 36L, 458765L, 37L, 458766L, 38L, 458767L,
                    50L, 458768L, 49L, 458769L, 24L, 458770L, 25L, 458771L,
                    16L, 458772L, 19L, 458773L, 31L, 458774L, 20L, 458775L,
                    22L, 458776L, 47L, 458777L, 17L, 458778L, 45L, 458779L,
                    21L, 458780L, 44L, 458781L, 2L, 458782L, 3L, 458783L,
                    4L, 458784L, 5L, 458785L, 6L, 458786L, 7L, 458787L,
                    8L, 458788L, 9L, 458789L, 10L, 458790L, 11L, 458791L,
                    28L, 458792L, 1L, 458793L, 14L, 458794L, 15L, 458795L,
                    57L, 458796L, 12L, 458797L, 13L, 458798L, 26L, 458799L,
                    27L, 458800L, 43L, 458801L, 86L, 458801L, 39L, 458803L,
                    40L, 458804L, 41L, 458805L, 51L, 458806L, 52L, 458807L,
                    53L, 458808L, 58L, 458809L, 59L, 458810L, 60L, 458811L,
                    61L, 458812L, 62L, 458813L, 63L, 458814L, 64L, 458815L,
                    65L, 458816L, 66L, 458817L, 67L, 458818L, 68L, 458819L,
                    87L, 458820L, 88L, 458821L, 99L, 458822L, 70L, 458823L,
                    119L, 458824L, 411L, 458824L, 110L, 458825L, 102L, 458826L,
                    104L, 458827L, 177L, 458827L, 111L, 458828L, 107L, 458829L,
                    109L, 458830L, 178L, 458830L, 106L, 458831L, 105L, 458832L,
                    108L, 458833L, 103L, 458834L, 69L, 458835L, 98L, 458836L,
                    55L, 458837L, 74L, 458838L, 78L, 458839L, 96L, 458840L,
                    79L, 458841L, 80L, 458842L, 81L, 458843L, 75L, 458844L,
                    76L, 458845L, 77L, 458846L, 71L, 458847L, 72L, 458848L,
                    73L, 458849L, 82L, 458850L, 83L, 458851L, 127L, 458853L,
                    139L, 458853L, 116L, 458854L, 152L, 458854L, 117L, 458855L,
                    183L, 458856L, 184L, 458857L, 185L, 458858L, 186L, 458859L,
                    187L, 458860L, 188L, 458861L, 189L, 458862L, 190L, 458863L,
                    191L, 458864L, 192L, 458865L, 193L, 458866L, 194L, 458867L,
                    134L, 458868L, 138L, 458869L, 353L, 458871L, 129L, 458873L,
                    131L, 458874L, 137L, 458875L, 133L, 458876L, 135L, 458877L,
                    136L, 458878L, 113L, 458879L, 115L, 458880L, 114L, 458881L,
                    95L, 458885L, 121L, 458885L, 89L, 458887L, 124L, 458889L,
                    92L, 458890L, 94L, 458891L, 90L, 458898L, 91L, 458899L,
                    130L, 458915L, 179L, 458934L, 180L, 458935L, 29L, 458976L,
                    42L, 458977L, 56L, 458978L, 125L, 458979L, 97L, 458980L,
                    54L, 458981L, 100L, 458982L, 126L, 458983L, 358L, 786528L,
                    370L, 786529L, 225L, 786543L, 224L, 786544L, 405L, 786563L,
                    174L, 786580L, 402L, 786588L, 403L, 786589L, 200L, 786608L,
                    207L, 786608L, 201L, 786609L, 167L, 786610L, 208L, 786611L,
                    168L, 786612L, 163L, 786613L, 165L, 786614L, 128L, 786615L,
                    166L, 786615L, 161L, 786616L, 162L, 786616L, 164L, 786637L,
                    209L, 786661L, 155L, 786826L, 215L, 786826L, 429L, 786829L,
                    397L, 786830L, 583L, 786891L, 160L, 786947L, 206L, 786947L,
                    210L, 786952L, 217L, 786977L, 159L, 786981L, 156L, 786986L,
                    182L, 787065L
                };
        // Many values repeat for different keys: 256 and 288 both map to 392961, and 128 and 166
        // both map to 786615. The map therefore cannot be inverted one-to-one.
        LongMap map = new LongMap(0);
        // Reads the array two at a time: index i is the key and i + 1 its value, so the first step
        // calls put(464, 18) and the second put(205, 20). The array must hold an even number of
        // longs; an odd count would make the last step read past the end and throw while the class
        // loads.
        for (int i = 0; i < entries.length; i += 2) {
            map.put(entries[i], entries[i + 1]);
        }

        // Assigned only after every pair is in, so the field never refers to a partly filled map.
        scanCodeToPhysical = map;

        // Created empty; nothing in this class adds entries to it.
        logicalToKeyCode = new LongMap();

        // Each group pairs a modifier's mask with two entries whose first values also appear
        // as values in the table above: key 29 maps to 458976 and key 97 to 458980, the two
        // entries of the first group.
        keyGroups =
                new KeyGroup[] {
                    new KeyGroup(
                            KeyEvent.META_CTRL_ON, new KeyEntry[] {new KeyEntry(458976L, 8589934848L), new KeyEntry(458980L, 8589934849L)}),
                    new KeyGroup(
                            KeyEvent.META_SHIFT_ON, new KeyEntry[] {new KeyEntry(458977L, 8589934850L), new KeyEntry(458981L, 8589934851L)}),
                    new KeyGroup(
                            KeyEvent.META_ALT_ON, new KeyEntry[] {new KeyEntry(458978L, 8589934852L), new KeyEntry(458982L, 8589934853L)})
                };
    }

    /**
     * Three groups, one each for the Ctrl, Shift and Alt masks. As with the Ctrl pair, the Shift
     * pair's first values belong to keys 42 and 54 in the first table, and the Alt pair's to keys
     * 56 and 100. The six second values run consecutively across the groups.
     */
    public static final KeyGroup[] keyGroups;
    /**
     * These finals have no initializers, so the static block is their only assignment. That is
     * what lets a block placed above the declarations set each of them exactly once.
     */
    public static final LongMap scanCodeToPhysical;
    public static final LongMap logicalToKeyCode;
}
