/*
 * Encodes text for HTML by replacing each character found in a built-in table with its named
 * entity. The table is held as two strings of whitespace-separated triples: entity name, decimal
 * value and hexadecimal value. The private constructor splits both strings and maps each
 * hexadecimal code, cast to a char, to its name. A single shared instance is built lazily through
 * a holder class. After that, encodeHtml only reads the map, walking the input one char at a time
 * and writing either the char itself or &name;.
 */
package com.ibm.learning.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * HtmlEncodeUtil Encode HTML
 * 
 * Replaces characters that have a named HTML entity with that entity.
 */
public class HtmlEncodeUtil
{
    /**
     * The JVM initialises this nested class only on its first use, which happens inside
     * getInstance. The map is therefore built once, on first demand, rather than when
     * HtmlEncodeUtil itself is loaded.
     */
    private static class SingletonHolder
    {
        /**
         * Running the private constructor here builds the whole entity map, so the first
         * getInstance call pays the cost of parsing the table.
         */
        private static final HtmlEncodeUtil INSTANCE = new HtmlEncodeUtil();
    }

    /**
     * This is the only way to get an encoder, since the constructor is private, and every caller
     * shares the same read-only map.
     */
    public static HtmlEncodeUtil getInstance()
    {
        // Touching the holder field triggers its one-time class initialisation if it has not
        // happened yet.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Unicode character to HTML entity name.
     */
    private final Map UNICODE_TO_HTML_ENTITY_MAP = new HashMap();

    /**
     * HTML entity name, decimal value and hexadecimal unicode value.
     * 
     */
    private static final String NAME_E_UNICODE_VALUE_E_STRING = "" +
            "nbsp   #160 00A0   iexcl  #161 00A1   cent   #162 00A2   pound  #163 00A3   " +
            "curren #164 00A4   yen    #165 00A5 brvbar #166 00A6   sect   #167 00A7   " +
            "uml    #168 00A8   copy   #169 00A9   ordf   #170 00AA   laquo  #171 00AB " +
            "not    #172 00AC   shy    #173 00AD   reg    #174 00AE   macr   #175 00AF   " +
            "deg    #176 00B0   plusmn #177 00B1 sup2   #178 00B2   sup3   #179 00B3   " +
            "acute  #180 00B4   micro  #181 00B5   para   #182 00B6   middot #183 00B7 " +
            "cedil  #184 00B8   sup1   #185 00B9   ordm   #186 00BA   raquo  #187 00BB   " +
            "frac14 #188 00BC   frac12 #189 00BD frac34 #190 00BE   iquest #191 00BF   " +
            "Agrave #192 00C0   Aacute #193 00C1   Acirc  #194 00C2   Atilde #195 00C3 " +
            "Auml   #196 00C4   Aring  #197 00C5   AElig  #198 00C6   Ccedil #199 00C7   " +
            "Egrave #200 00C8   Eacute #201 00C9 Ecirc  #202 00CA   Euml   #203 00CB   " +
            "Igrave #204 00CC   Iacute #205 00CD   Icirc  #206 00CE   Iuml   #207 00CF " +
            "ETH    #208 00D0   Ntilde #209 00D1   Ograve #210 00D2   Oacute #211 00D3   " +
            "Ocirc  #212 00D4   Otilde #213 00D5 Ouml   #214 00D6   times  #215 00D7   " +
            "Oslash #216 00D8   Ugrave #217 00D9   Uacute #218 00DA   Ucirc  #219 00DB " +
            "Uuml   #220 00DC   Yacute #221 00DD   THORN  #222 00DE   szlig  #223 00DF   " +
            "agrave #224 00E0   aacute #225 00E1 acirc  #226 00E2   atilde #227 00E3   " +
            "auml   #228 00E4   aring  #229 00E5   aelig  #230 00E6   ccedil #231 00E7 " +
            "egrave #232 00E8   eacute #233 00E9   ecirc  #234 00EA   euml   #235 00EB   " +
            "igrave #236 00EC   iacute #237 00ED icirc  #238 00EE   iuml   #239 00EF   " +
            "eth    #240 00F0   ntilde #241 00F1   ograve #242 00F2   oacute #243 00F3 " +
            "ocirc  #244 00F4   otilde #245 00F5   ouml   #246 00F6   divide #247 00F7   " +
            "oslash #248 00F8   ugrave #249 00F9 uacute #250 00FA   ucirc  #251 00FB   " +
            "uuml   #252 00FC   yacute #253 00FD   thorn  #254 00FE   yuml   #255 00FF "

            // Greek
            + "fnof     #402 0192   Alpha    #913 0391   Beta     #914 0392   " +
            "Gamma    #915 0393   Delta    #916 0394   Epsilon  #917 0395 " +
            "Zeta     #918 0396   Eta      #919 0397   Theta    #920 0398   " +
            "Iota     #921 0399   Kappa    #922 039A   Lambda   #923 039B " +
            "Mu       #924 039C   Nu       #925 039D   Xi       #926 039E   " +
            "Omicron  #927 039F   Pi       #928 03A0   Rho      #929 03A1 " +
            "Sigma    #931 03A3   Tau      #932 03A4   Upsilon  #933 03A5   " +
            "Phi      #934 03A6   Chi      #935 03A7   Psi      #936 03A8 " +
            "Omega    #937 03A9   alpha    #945 03B1   beta     #946 03B2   " +
            "gamma    #947 03B3   delta    #948 03B4   epsilon  #949 03B5 " +
            "zeta     #950 03B6   eta      #951 03B7   theta    #952 03B8   " +
            "iota     #953 03B9   kappa    #954 03BA   lambda   #955 03BB " +
            "mu       #956 03BC   nu       #957 03BD   xi       #958 03BE   " +
            "omicron  #959 03BF   pi       #960 03C0   rho      #961 03C1 " +
            "sigmaf   #962 03C2   sigma    #963 03C3   tau      #964 03C4   " +
            "upsilon  #965 03C5   phi      #966 03C6   chi      #967 03C7 " +
            "psi      #968 03C8   omega    #969 03C9   thetasym #977 03D1   " +
            "upsih    #978 03D2   piv      #982 03D6 "

            // General Punctuation
            + "bull     #8226 2022 hellip   #8230 2026   prime    #8242 2032   " +
            "Prime    #8243 2033   oline    #8254 203E   frasl    #8260 2044 "

            // Letterlike Symbols
            + "weierp   #8472 2118 image    #8465 2111   real     #8476 211C   " +
            "trade    #8482 2122   alefsym  #8501 2135 "

            // Arrows
            + "larr     #8592 2190   uarr     #8593 2191 rarr     #8594 2192   " +
            "darr     #8595 2193   harr     #8596 2194   crarr    #8629 21B5   " +
            "lArr     #8656 21D0   uArr     #8657 21D1 rArr     #8658 21D2   " +
            "dArr     #8659 21D3   hArr     #8660 21D4 "

            // Mathematical Operators
            + "forall   #8704 2200   part     #8706 2202   exist    #8707 2203 " +
            "empty    #8709 2205   nabla    #8711 2207   isin     #8712 2208   " +
            "notin    #8713 2209   ni       #8715 220B " +
            "prod     #8719 220F sum      #8721 2211   minus    #8722 2212   " +
            "lowast   #8727 2217   radic    #8730 221A   ";

    /**
     * The constructor appends this table directly after the first string. The first string ends in
     * spaces, which keeps its last hex value from fusing with "prop". Each string must hold whole
     * triples, otherwise every later name would be paired with the wrong token.
     */
    private static final String COMPLEMENT_STRING = "" +
            "prop     #8733 221D   infin    #8734 221E "

            + "ang      #8736 2220   and      #8743 2227   or       #8744 2228   " +
            "cap      #8745 2229   cup      #8746 222A   int      #8747 222B " +
            "there4   #8756 2234   sim      #8764 223C cong     #8773 2245   " +
            "asymp    #8776 2248   ne       #8800 2260   equiv    #8801 2261 " +
            "le       #8804 2264   ge       #8805 2265 "

            + "sub      #8834 2282   sup      #8835 2283   nsub     #8836 2284   " +
            "sube     #8838 2286 supe     #8839 2287   oplus    #8853 2295   " +
            "otimes   #8855 2297 "

            + "perp     #8869 22A5   sdot     #8901 22C5 "

            // Miscellaneous Technical
            + "lceil    #8968 2308 rceil    #8969 2309   lfloor   #8970 230A   " +
            "rfloor   #8971 230B   lang     #9001 2329   rang     #9002 232A "

            // Geometric Shapes
            + "loz      #9674 25CA "

            // Miscellaneous Symbols
            + "spades   #9824 2660   clubs    #9827 2663   hearts   #9829 2665   " +
            "diams    #9830 2666 "

            // C0 Controls and Basic Latin

            + "quot    #34   0022   amp     #38   0026   lt      #60   003C   " +
            "gt      #62   003E "

            // Latin Extended-A
            + "OElig   #338  0152   oelig   #339  0153 Scaron  #352  0160   " +
            "Yuml    #376  0178 "

            // Spacing Modifier Letters

            + "circ    #710  02C6   tilde   #732  02DC "

            // General Punctuation

            + "ensp    #8194 2002   emsp    #8195 2003 thinsp  #8201 2009   " +
            "zwnj    #8204 200C   zwj     #8205 200D   lrm     #8206 200E   " +
            "rlm     #8207 200F " +
            "ndash   #8211 2013 mdash   #8212 2014   lsquo   #8216 2018   " +
            "rsquo   #8217 2019   sbquo   #8218 201A   ldquo   #8220 201C   " +
            "rdquo   #8221 201D bdquo   #8222 201E   dagger  #8224 2020   " +
            "Dagger  #8225 2021   permil  #8240 2030   lsaquo  #8249 2039   " +
            "rsaquo  #8250 203A euro    #8364 20AC   apos  #39 0027";

    /**
     * Builds the map from unicode character to HTML entity name.
     */
    private HtmlEncodeUtil()
    {
        // Each entry is made of three tokens: name, decimal value, hexadecimal value
        final String[] entities = (NAME_E_UNICODE_VALUE_E_STRING + COMPLEMENT_STRING).split("[\\s]++");
        // The loop steps by three, so entities.length must be a multiple of three or entities[i +
        // 2] throws ArrayIndexOutOfBoundsException. The decimal token at i + 1 is never read; only
        // the name and the hexadecimal value are used. split drops the trailing empty string left
        // by the final whitespace.
        for (int i = 0; i < entities.length; i += 3)
        {
            // For the triple "amp #38 0026", parseInt("0026", 16) gives 38, and the cast yields
            // '&'. The cast keeps only the low 16 bits, so every hex value must fit in four hex
            // digits.
            final char c = (char) Integer.parseInt(entities[i + 2], 16);
            // The map is raw and needs object keys. encodeHtml boxes each input char the same way,
            // so lookups match by char value through Character.equals and hashCode.
            final Character character = new Character(c);
            final String entityName = entities[i];
            // If two triples had the same hexadecimal value, the later one would overwrite the
            // earlier name, because HashMap.put replaces existing keys.
            UNICODE_TO_HTML_ENTITY_MAP.put(character, entityName);
        }
        final Object object = null;

    }

    /**
     * Replaces each character that has a named HTML entity with that entity.
     * 
     * @param theString The string to encode
     * @return the encoded string
     */
    public String encodeHtml(final String theString)
    {
        // Characters are appended in input order, so the output length is at least the input
        // length.
        final StringBuffer StringBuffer = new StringBuffer();
        // A null argument makes this call throw NullPointerException. An empty string gives an
        // empty result, because the loop body never runs.
        final char[] theCharArray = theString.toCharArray();

        // Each char is looked up on its own, so a character outside the Basic Multilingual Plane
        // is handled as two separate surrogate chars.
        for (int i = 0; i < theCharArray.length; i++)
        {
            // The ampersand itself is in the table, so an existing entity such as &lt; is encoded
            // again to &amp;lt;.
            final String entityName = (String) UNICODE_TO_HTML_ENTITY_MAP.get(new Character(theCharArray[i]));
            // A null lookup means the char has no table entry and is copied unchanged. This covers
            // plain ASCII letters, digits and the ordinary space.
            if (entityName == null)
            {
                StringBuffer.append(theCharArray[i]);
            }
            else
            {
                // Gives the named form, for example '<' becomes "&lt;" and the euro sign becomes
                // "&euro;".
                StringBuffer.append('&');
                // The name is written exactly as stored in the table, so case is kept, and
                // "Agrave" and "agrave" stay distinct entities.
                StringBuffer.append(entityName);
                // The semicolon closes the entity, giving the full form ampersand, name,
                // semicolon.
                StringBuffer.append(SEMICOLON);
            }
        }
        // For the input "x & y", the '&' maps to "amp" while the other chars have no entry, so the
        // result is "x &amp; y".
        return StringBuffer.toString();
    }

    private static final char AMP = '&';
    /**
     * encodeHtml appends this character after every entity name.
     */
    private static final char SEMICOLON = ';';
}
