/*
 * Holds user-facing strings for the game as compile-time constants: level titles, story passages,
 * menu labels, help and credits text, and two-line pickup hints. Longer passages are broken into
 * short upper-case fragments, one per constant, and such a sentence only reads correctly when its
 * consecutive constants are shown in numeric order. Because each value is a static final String
 * set from a literal, the Java compiler copies it into every class that references it, so an
 * edited value takes effect only after those classes are recompiled too.
 */
package SL;

/**
 * Carries no instance state and no methods, so the constants are read directly as Text.TEXT_n
 * without creating an object.
 */
public class Text
{
    public static final String TEXT_1 = "LEVEL";
    public static final String TEXT_2 = "CENTRAL PARK 1";
    /**
     * TEXT_3 through TEXT_7 form one sentence split over five constants; rewording one fragment
     * usually means rebalancing its neighbours so the pieces still join up.
     */
    public static final String TEXT_3 = "YOUR FRIEND MARGALO IS";
    public static final String TEXT_4 = "GONE! STUART FINDS A";
    public static final String TEXT_5 = "LARGE FALCON FEATHER";
    public static final String TEXT_6 = "BY THE OPEN WINDOW AND";
    public static final String TEXT_7 = "GOES TO SEARCH FOR HER.";
    public static final String TEXT_8 = "START NEW GAME";
    public static final String TEXT_9 = "CONTINUE GAME";
    public static final String TEXT_10 = "OPTIONS";
    public static final String TEXT_11 = "INSTRUCTIONS";
    public static final String TEXT_12 = "HIGHSCORE";
    /**
     * The double space gives this label the same 15-character length as TEXT_19 (6 for INGAME, 1
     * space, 4 for HELP, then 2 spaces plus ON here versus 1 space plus OFF there), so swapping
     * between the two keeps the text width unchanged.
     */
    public static final String TEXT_13 = "EXIT GAME";
    public static final String TEXT_14 = "CONGRATULATIONS! YOU";
    public static final String TEXT_15 = "GOT A HIGHSCORE. PLEASE";
    public static final String TEXT_16 = "ENTER YOUR NAME";
    public static final String TEXT_17 = "...";
    public static final String TEXT_18 = "INGAME HELP  ON";
    public static final String TEXT_19 = "INGAME HELP OFF";
    public static final String TEXT_20 = "CLEAR HIGHSCORE";
    public static final String TEXT_21 = "BACK";
    /**
     * TEXT_22 to TEXT_29 are one instruction paragraph; the digits 2 and 5 are button names
     * written into the text, and nothing in this class ties them to actual key codes.
     */
    public static final String TEXT_22 = "PRESS 2 BUTTON TO MOVE";
    public static final String TEXT_23 = "STUARTS PLANE UP. PICK UP";
    public static final String TEXT_24 = "BALLOONS TO GET EXTRA";
    public static final String TEXT_25 = "FUEL. AVOID COLLIDING";
    public static final String TEXT_26 = "WITH BIRDS OR CRASHING";
    public static final String TEXT_27 = "THE PLANE. USE 5 BUTTON";
    public static final String TEXT_28 = "TO THROW FRUIT WHILE";
    public static final String TEXT_29 = "FIGHTING A BOSS. GOOD LUCK!";
    public static final String TEXT_30 = "CENTRAL PARK 2";
    public static final String TEXT_31 = "CONTINUE THE SEARCH";
    public static final String TEXT_32 = "FOR MARGALO IN";
    public static final String TEXT_33 = "CENTRAL PARK.";
    public static final String TEXT_34 = "BONUS";
    public static final String TEXT_35 = "PICK UP ALL THE";
    public static final String TEXT_36 = "BALLOONS YOU CAN!";
    public static final String TEXT_37 = "MANHATTAN 1";
    public static final String TEXT_38 = "STILL NO SIGN OF";
    public static final String TEXT_39 = "MARGALO! THE SEARCH";
    public static final String TEXT_40 = "CONTINUES OVER THE";
    public static final String TEXT_41 = "STREETS OF MANHATTAN.";
    public static final String TEXT_42 = "MANHATTAN 2";
    public static final String TEXT_43 = "IT IS GETTING LATE!";
    public static final String TEXT_44 = "HURRY UP!";
    /**
     * TEXT_45 and TEXT_46 repeat TEXT_35 and TEXT_36 word for word but are separate constants, so
     * editing one pair leaves the other unchanged.
     */
    public static final String TEXT_45 = "PICK UP ALL THE";
    public static final String TEXT_46 = "BALLOONS YOU CAN!";
    public static final String TEXT_47 = "ROOFTOPS OF MANHATTAN 1";
    public static final String TEXT_48 = "EARLY MORNING. THE";
    public static final String TEXT_49 = "SUN IS RISING IN";
    public static final String TEXT_50 = "THE HORIZON.";
    public static final String TEXT_51 = "ROOFTOPS OF MANHATTAN 2";
    public static final String TEXT_52 = "STUART SPOTS MARGALO";
    public static final String TEXT_53 = "ON THE TOP OF A";
    public static final String TEXT_54 = "SKYSCRAPER FAR AWAY.";
    public static final String TEXT_55 = "GO FOR IT STUART!";
    public static final String TEXT_56 = "CONGRATULATIONS!";
    public static final String TEXT_57 = "STUART HAS TRAVELED A";
    public static final String TEXT_58 = "LONG WAY AND FOUGHT";
    public static final String TEXT_59 = "HARD TO SAVE MARGALO.";
    public static final String TEXT_60 = "NOW THEY CAN GO HOME";
    public static final String TEXT_61 = "AND LIVE A HAPPY LIFE.";
    public static final String TEXT_62 = "FAILURE!";
    public static final String TEXT_63 = "YOU FAILED TO RESCUE";
    public static final String TEXT_64 = "MARGALO. PLEASE TRY";
    public static final String TEXT_65 = "AGAIN!";
    public static final String TEXT_66 = "ABOUT";
    public static final String TEXT_67 = "STUART LITTLE 2";
    public static final String TEXT_68 = "#EXAMPLE FILM STUDIO INC";
    public static final String TEXT_69 = "ALL RIGHTS RESERVED";
    public static final String TEXT_70 = "PUBLISHED BY EXAMPLE PUBLISHER";
    public static final String TEXT_71 = "DEVELOPED BY EXAMPLE DEVELOPER";
    public static final String TEXT_72 = "VERSION NS40A.1 REL. DATE 5.30";
    public static final String TEXT_73 = "EMAIL SUPPORT";
    public static final String TEXT_74 = "SUPPORT@PUBLISHER.EXAMPLE";
    public static final String TEXT_75 = "CREDITS";
    public static final String TEXT_76 = "EXAMPLE PUBLISHER MOBILE PRODUCERS";
    public static final String TEXT_77 = "JORDAN BLAKE";
    public static final String TEXT_78 = "CASEY REED";
    public static final String TEXT_79 = "MORGAN HALE";
    public static final String TEXT_80 = "TAYLOR QUINN";
    public static final String TEXT_81 = "CODE BY ROBIN FIELDS";
    public static final String TEXT_82 = "SAM PARKER";
    /**
     * Unlike the other TEXT_n values, this string is mixed case rather than all upper case.
     */
    public static final String TEXT_83 = "Loading game...";
    public static final String TEXT_89 = "OH STUART!";
    public static final String TEXT_90 = "YOU WERE SO BRAVE...";
    public static final String TEXT_91 = "GAME COMPLETED!";
    public static final String TEXT_92 ="HELP";
    public static final String TEXT_93 = "YOU DEFEATED FALCON!";
    public static final String TEXT_94 = "BUT WHERE IS MARGALO...";
    
    /**
     * TEXT_95 and TEXT_96 are complete one-line messages rather than fragments of a longer
     * passage.
     */
    public static final String TEXT_95 = "LEVEL CLEARED";
    public static final String TEXT_96 = "GAME OVER";
    
    // hints shown for object pickups
    public static final String oTEXT_1 ="PICK UP BALLOONS";
    /**
     * Each hint is a pair: oTEXT_n holds the first line and oTEXT_nA the second, so when one
     * member of a pair is reworded the other usually has to change with it.
     */
    public static final String oTEXT_1A ="FOR EXTRA FUEL!";
    public static final String oTEXT_2 ="AVOID COLLIDING";
    public static final String oTEXT_2A ="WITH BIRDS!";
    public static final String oTEXT_3 ="PICK UP FOR";
    public static final String oTEXT_3A ="EXTRA LIFE!";
    public static final String oTEXT_4 ="PICK UP FOR";
    public static final String oTEXT_4A ="SPEED BOOST!";
    public static final String oTEXT_5="THROW FRUIT TO";
    public static final String oTEXT_5A="DEFEAT FALCON!";
    public static final String oTEXT_6="THROW BRICK ONTO";
    public static final String oTEXT_6A="FALCONS HEAD!";
    /**
     * oTEXT_7A has the same value as oTEXT_6A, and oTEXT_4 the same as oTEXT_3; they are still
     * independent constants, so changing one does not change its twin.
     */
    public static final String oTEXT_7="DROP BRICK ON";
    public static final String oTEXT_7A="FALCONS HEAD!";
    
    
    /**
     * This constant continues the TEXT_n numbering but is declared after the pickup hints, so the
     * numeric order of the names does not match their order in the file.
     */
    public static final String TEXT_97="PRESS A KEY";
}
