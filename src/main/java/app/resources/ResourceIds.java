/*
 * Gathers integer id sets as public constant int arrays, together with int constants that name
 * positions inside those sets; there are no methods, so other code reads the fields directly.
 * Every set lists its ids in ascending numeric order without repeats, and attrs4 holds none at
 * all. A position constant attrsNIndexK always equals K and always lies inside its set, so
 * attrsN[attrsNIndexK] never goes out of bounds. The same id often sits at different positions in
 * different sets, so a position constant is valid only with the set its name gives. Reordering,
 * inserting into or removing from a set moves every later id, and the constants for that set then
 * point at other ids.
 */
package app.resources;

/**
 * Styleable attribute id sets, and for each set the position of every attribute within it
 * ({@code attrsNIndexK} is the position K inside {@code attrsN}).
 */
public final class ResourceIds {
  /**
   * Twenty-nine ids, from 2130968653 at position 0 to 2130969892 at position 28. Five of them also
   * appear in attrs5, but not all at the same positions: 2130968653 and 2130968660 sit at 0 and 1
   * in both sets, while 2130969892 is attrs1[28] yet attrs5[5]. A position taken from one of these
   * two sets therefore must not be applied to the other.
   */
  public static final int[] attrs1 = { 2130968653, 2130968660, 2130968661, 2130968872,
          2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968915,
          2130968944, 2130968945, 2130968999, 2130969139, 2130969146, 2130969152,
          2130969153, 2130969157, 2130969177, 2130969205, 2130969375, 2130969507,
          2130969573, 2130969594, 2130969595, 2130969739, 2130969743, 2130969878,
          2130969892 };

  /**
   * One-element set, so 0 is its only valid position. Its id 16842931 is also the first entry of
   * attrs40, attrs65 and attrs96, which is why attrs96Index0 and position 0 of this set select the
   * same id.
   */
  public static final int[] attrs2 = { 16842931 };

  /**
   * Single id 16843071, which also occurs inside larger sets at other positions: it is position 0
   * of attrs25 but position 11 of attrs35. Only position 0 is valid here.
   */
  public static final int[] attrs3 = { 16843071 };

  /**
   * Empty set with length 0. A loop over it runs zero times, and indexing it at any position, 0
   * included, throws ArrayIndexOutOfBoundsException, so code that receives a set generically has
   * to check the length before reading position 0.
   */
  public static final int[] attrs4 = {};

  /**
   * attrs5[2] is 2130968809, the one entry of this set that attrs1 lacks; the other five keep the
   * same relative order as in attrs1 because both sets are sorted, but their absolute positions
   * differ once that extra id is counted.
   */
  public static final int[] attrs5 = { 2130968653, 2130968660, 2130968809, 2130969139,
          2130969743, 2130969892 };

  public static final int[] attrs6 = { 2130969027, 2130969188 };

  /**
   * The smaller id 16842994 takes position 0 because it sorts first; the seven larger ids follow
   * at 1 to 7. The same 16842994 is attrs121[1] and attrs135[1], one position later than here,
   * because each of those sets starts with an even smaller id.
   */
  public static final int[] attrs7 = { 16842994, 2130968717, 2130968718, 2130969363,
          2130969364, 2130969502, 2130969685, 2130969689 };

  /**
   * Same six ids in the same order as attrs116, but a separate array object: attrs8 == attrs116 is
   * false while Arrays.equals(attrs8, attrs116) is true, and a change to the contents of one set
   * does not carry over to the other.
   */
  public static final int[] attrs8 = { 16843036, 16843156, 16843157, 16843158,
          16843532, 16843533 };

  /**
   * 16843161 is attrs9[1] but attrs10[0] and attrs117[0]: here the smaller 16842960 sorts first,
   * so the shared id lands one position later than in the other two sets.
   */
  public static final int[] attrs9 = { 16842960, 16843161 };

  public static final int[] attrs10 = { 16843161, 16843849, 16843850, 16843851 };

  /**
   * 2130968999 is attrs11[3]. The same id appears in attrs1, attrs21, attrs43, attrs44, attrs46,
   * attrs71, attrs94, attrs96 and attrs113, each time at its own position, for example attrs43[0],
   * attrs46[4] and attrs96[8].
   */
  public static final int[] attrs11 = { 16842964, 16843919, 16844096, 2130968999,
          2130969028, 2130969328, 2130969329, 2130969729 };

  public static final int[] attrs12 = { 2130969723, 2130969724, 2130969726, 2130969727 };

  public static final int[] attrs13 = { 2130969308, 2130969309, 2130969310 };

  public static final int[] attrs14 = { 16843033, 2130969713, 2130969876, 2130969877 };

  public static final int[] attrs15 = { 16843074, 2130969872, 2130969873, 2130969874 };

  public static final int[] attrs16 = { 16842804, 16843117, 16843118, 16843119, 16843120,
          16843666, 16843667 };

  public static final int[] attrs17 = { 16842804, 2130968647, 2130968648, 2130968649,
          2130968650, 2130968651, 2130968978, 2130968979, 2130968980, 2130968981,
          2130968983, 2130968984, 2130968985, 2130968986, 2130969003, 2130969059,
          2130969090, 2130969099, 2130969232, 2130969335, 2130969792, 2130969848 };

  /**
   * Holds 127 ids, the two smaller ones 16842839 and 16842926 at positions 0 and 1. Positions 2 to
   * 14 form the run 2130968579 to 2130968591, so attrs18[k] equals 2130968577 + k only for k from
   * 2 to 14; 2130968592 is not in the set and position 15 holds 2130968593, so the formula stops
   * holding there.
   */
  public static final int[] attrs18 = { 16842839, 16842926, 2130968579, 2130968580,
          2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
          2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
          2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
          2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
          2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
          2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968646,
          2130968692, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
          2130968720, 2130968721, 2130968756, 2130968766, 2130968822, 2130968823,
          2130968824, 2130968826, 2130968827, 2130968828, 2130968829, 2130968846,
          2130968848, 2130968859, 2130968887, 2130968935, 2130968940, 2130968941,
          2130968947, 2130968952, 2130968990, 2130968991, 2130968995, 2130968996,
          2130968998, 2130969152, 2130969171, 2130969359, 2130969360, 2130969361,
          2130969362, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369,
          2130969370, 2130969371, 2130969372, 2130969373, 2130969540, 2130969541,
          2130969542, 2130969572, 2130969574, 2130969602, 2130969624, 2130969625,
          2130969626, 2130969653, 2130969658, 2130969660, 2130969661, 2130969700,
          2130969701, 2130969755, 2130969815, 2130969817, 2130969818, 2130969819,
          2130969821, 2130969822, 2130969823, 2130969824, 2130969836, 2130969837,
          2130969894, 2130969895, 2130969897, 2130969898, 2130969942, 2130969957,
          2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963,
          2130969964, 2130969965, 2130969966 };

  public static final int[] attrs19 = { 2130968654, 2130968664, 2130968665, 2130968667,
          2130968668, 2130968669, 2130969154, 2130969155, 2130969449, 2130969515,
          2130969940, 2130969941 };

  public static final int[] attrs20 = { 16843065, 2130969144, 2130969178, 2130969463,
          2130969677, 2130969679, 2130969906, 2130969909, 2130969911 };

  public static final int[] attrs21 = { 2130968662, 2130968999, 2130969045, 2130969046,
          2130969047, 2130969048, 2130969049, 2130969147, 2130969506, 2130969530,
          2130969533, 2130969535 };

  public static final int[] attrs22 = { 16843072, 2130969199 };

  public static final int[] attrs23 = { 16843039, 16843040, 16843840, 2130968662,
          2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968682,
          2130968683, 2130968684, 2130969106, 2130969403, 2130969405, 2130969407,
          2130969530, 2130969533, 2130969535, 2130969539, 2130969669, 2130969672 };

  public static final int[] attrs24 = { 2130968629 };

  /**
   * Shares several ids with attrs110 at other positions, because attrs25 has two smaller ids and
   * three extra larger ones in front and leaves out 2130968880 and 2130968883. For example
   * 2130968881 is attrs25[10] but attrs110[3].
   */
  public static final int[] attrs25 = { 16843071, 16843072, 2130968732, 2130968733,
          2130968734, 2130968736, 2130968737, 2130968738, 2130968878, 2130968879,
          2130968881, 2130968882, 2130968884 };

  /**
   * Forty-two ids: seven smaller ones at positions 0 to 6 and 35 larger ones at 7 to 41, so the
   * highest valid position for this set, and for any attrs26IndexK constant, is 41.
   */
  public static final int[] attrs26 = { 16842804, 16842901, 16842904, 16842923,
          16843039, 16843087, 16843237, 2130968759, 2130968760, 2130968764, 2130968765,
          2130968767, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773,
          2130968774, 2130968775, 2130968776, 2130968777, 2130968782, 2130968783,
          2130968784, 2130968786, 2130968802, 2130968803, 2130968804, 2130968805,
          2130968806, 2130968807, 2130968808, 2130969015, 2130969145, 2130969158,
          2130969163, 2130969640, 2130969669, 2130969672, 2130969681, 2130969838,
          2130969853 };

  public static final int[] attrs27 = { 2130968758, 2130968778, 2130968779, 2130968780,
          2130969662, 2130969690, 2130969692 };

  public static final int[] attrs28 = { 2130969179, 2130969181, 2130969182 };

  public static final int[] attrs29 = { 2130968798, 2130968801 };

  public static final int[] attrs30 = { 2130968799, 2130969437, 2130969663 };

  public static final int[] attrs31 = { 2130968813, 2130968814, 2130968815, 2130968885,
          2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035,
          2130969036, 2130969037, 2130969044, 2130969101, 2130969452, 2130969648,
          2130969650, 2130969730, 2130969878, 2130969880, 2130969881, 2130969888,
          2130969893 };

  public static final int[] attrs32 = { 2130969246, 2130969247 };

  public static final int[] attrs33 = { 16843173, 16843551, 16844359, 2130968630,
          2130969228 };

  public static final int[] attrs34 = { 16843015, 2130968715, 2130968722, 2130968723 };

  /**
   * Largely overlaps attrs38, but the shared ids do not keep their positions. attrs38 has 16843189
   * and 16843190 between 16843072 and 16843551, so 16843551 is attrs35[13] but attrs38[15]; a
   * constant written for one of these sets cannot be reused on the other.
   */
  public static final int[] attrs35 = { 16842948, 16842960, 16842972, 16842996, 16842997,
          16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
          16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
          16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
          16843840, 2130968635, 2130968636, 2130968671, 2130968672, 2130968673,
          2130968751, 2130968867, 2130968868, 2130968977, 2130969070, 2130969071,
          2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077,
          2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084,
          2130969085, 2130969086, 2130969087, 2130969088, 2130969135, 2130969248,
          2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
          2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
          2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
          2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
          2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
          2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
          2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
          2130969291, 2130969292, 2130969293, 2130969295, 2130969296, 2130969297,
          2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
          2130969306, 2130969311, 2130969496, 2130969497, 2130969548, 2130969558,
          2130969565, 2130969596, 2130969597, 2130969598, 2130969914, 2130969916,
          2130969918, 2130969947 };

  public static final int[] attrs36 = { 16842948, 16842965, 16842966, 16842967, 16842968,
          16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000,
          16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
          16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671,
          2130968672, 2130968673, 2130968751, 2130968790, 2130968791, 2130968792,
          2130968793, 2130968794, 2130968864, 2130968867, 2130968868, 2130969070,
          2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076,
          2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082,
          2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969135,
          2130969240, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
          2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
          2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
          2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270,
          2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
          2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
          2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
          2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969295,
          2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
          2130969302, 2130969303, 2130969306, 2130969307, 2130969311 };

  public static final int[] attrs37 = { 2130968870, 2130969563 };

  public static final int[] attrs38 = { 16842948, 16842960, 16842972, 16842996, 16842997,
          16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
          16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
          16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
          16843702, 16843770, 16843840, 2130968635, 2130968636, 2130968671, 2130968672,
          2130968673, 2130968751, 2130968863, 2130968867, 2130968868, 2130968933,
          2130968977, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
          2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080,
          2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087,
          2130969088, 2130969135, 2130969248, 2130969249, 2130969250, 2130969251,
          2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
          2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263,
          2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270,
          2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
          2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
          2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
          2130969290, 2130969291, 2130969292, 2130969293, 2130969295, 2130969296,
          2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
          2130969303, 2130969306, 2130969311, 2130969496, 2130969497, 2130969548,
          2130969558, 2130969565, 2130969598, 2130969916, 2130969918 };

  public static final int[] attrs39 = { 2130969227, 2130969728 };

  public static final int[] attrs40 = { 16842931, 2130969243, 2130969244, 2130969245,
          2130969294, 2130969304, 2130969305 };

  public static final int[] attrs41 = { 2130968644, 2130968909, 2130968910, 2130968911,
          2130968912, 2130968913, 2130968914, 2130968916, 2130968917, 2130968918,
          2130969459 };

  public static final int[] attrs42 = { 2130968642, 2130968643, 2130968670, 2130968821,
          2130968982, 2130969105, 2130969699, 2130969860 };

  public static final int[] attrs43 = { 2130968999 };

  public static final int[] attrs44 = { 2130968812, 2130968999, 2130969038, 2130969145,
          2130969681, 2130969686 };

  public static final int[] attrs45 = { 2130968674, 2130968675 };

  public static final int[] attrs46 = { 16842766, 2130968662, 2130968663, 2130968691,
          2130968999, 2130969015, 2130969050, 2130969051, 2130969145, 2130969156,
          2130969451, 2130969591, 2130969640, 2130969669, 2130969672, 2130969681,
          2130969935 };

  public static final int[] attrs47 = { 2130968674 };

  public static final int[] attrs48 = { 2130969216, 2130969357 };

  public static final int[] attrs49 = { 2130969091, 2130969092, 2130969093, 2130969094,
          2130969095, 2130969096, 2130969097 };

  public static final int[] attrs50 = { 16844082, 16844083, 16844095, 16844143,
          16844144, 2130969089, 2130969098, 2130969099, 2130969100, 2130969923 };

  public static final int[] attrs51 = { 16843017, 16843264, 2130969102 };

  /**
   * 16842755 starts both attrs52 and attrs53, but 16842961 is attrs52[2] and attrs53[1], since
   * attrs53 has no 16842960 ahead of it.
   */
  public static final int[] attrs52 = { 16842755, 16842960, 16842961 };

  public static final int[] attrs53 = { 16842755, 16842961 };

  public static final int[] attrs54 = { 16843165, 16843166, 16843169, 16843170, 16843171,
          16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

  public static final int[] attrs55 = { 16843173, 16844052 };

  public static final int[] attrs56 = { 2130968632, 2130968686, 2130968709, 2130968886,
          2130968906, 2130969172, 2130969173, 2130969174, 2130969175, 2130969527,
          2130969642, 2130969643, 2130969645, 2130969949 };

  public static final int[] attrs57 = { 2130969403, 2130969405, 2130969407, 2130969530,
          2130969533, 2130969535, 2130969539 };

  public static final int[] attrs58 = { 16843551, 16843552, 16843553, 16843554, 16843555,
          16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
          2130968908, 2130969104, 2130969496, 2130969498, 2130969914, 2130969916,
          2130969918 };

  public static final int[] attrs59 = { 16843551, 16843554, 16843555, 16843556, 16843557,
          16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969104,
          2130969496, 2130969498, 2130969916, 2130969918, 2130969951, 2130969952,
          2130969953, 2130969954, 2130969955 };

  public static final int[] attrs60 = { 2130968908, 2130968977, 2130969104, 2130969225,
          2130969498, 2130969548, 2130969550, 2130969551, 2130969552, 2130969553,
          2130969693, 2130969916 };

  /**
   * attrs59 and attrs61 agree on positions 0 to 15 and then diverge: position 16 holds 2130969951
   * in attrs59 but 2130969950 in attrs61, so 2130969951 is attrs59[16] and attrs61[17].
   */
  public static final int[] attrs61 = { 16843551, 16843554, 16843555, 16843556, 16843557,
          16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969104,
          2130969496, 2130969498, 2130969916, 2130969918, 2130969950, 2130969951,
          2130969952, 2130969953, 2130969954 };

  public static final int[] attrs62 = { 2130969104, 2130969498, 2130969499, 2130969500,
          2130969517, 2130969519, 2130969520, 2130969920, 2130969921, 2130969922,
          2130969944, 2130969945, 2130969946 };

  public static final int[] attrs63 = { 16842948, 16842996, 16842997, 16842999, 16843000,
          16843001, 16843002, 16843701, 16843702, 2130968671, 2130968672, 2130968673,
          2130968751, 2130968867, 2130968868, 2130969135, 2130969248, 2130969249,
          2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
          2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
          2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267,
          2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
          2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
          2130969280, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286,
          2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
          2130969293, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
          2130969300, 2130969301, 2130969302, 2130969303, 2130969306, 2130969311,
          2130969450, 2130969454, 2130969462, 2130969466 };

  public static final int[] attrs64 = { 16842927, 16842948, 16843046, 16843047, 16843048,
          2130968945, 2130968950, 2130969455, 2130969680 };

  public static final int[] attrs65 = { 16842931, 16842996, 16842997, 16843137 };

  public static final int[] attrs66 = { 2130969176, 2130969180 };

  public static final int[] attrs67 = { 16843436, 16843437 };

  public static final int[] attrs68 = { 2130968655, 2130968656, 2130968657, 2130968658 };

  public static final int[] attrs69 = { 2130969409, 2130969410, 2130969411, 2130969412,
          2130969413, 2130969414 };

  public static final int[] attrs70 = { 16843296, 2130969687, 2130969688 };

  public static final int[] attrs71 = { 16842964, 16843191, 16843192, 16843193, 16843194,
          16843237, 2130968662, 2130968663, 2130968894, 2130968999, 2130969157,
          2130969159, 2130969160, 2130969161, 2130969164, 2130969165, 2130969640,
          2130969669, 2130969672, 2130969731, 2130969732 };

  public static final int[] attrs72 = { 2130968757, 2130969662, 2130969692 };

  public static final int[] attrs73 = { 16843277, 2130968921, 2130968922, 2130968923,
          2130968924, 2130969513, 2130969603, 2130969971, 2130969972, 2130969973 };

  public static final int[] attrs74 = { 16843191, 16843192, 16843193, 16843194,
          2130969197, 2130969209, 2130969210, 2130969217, 2130969218, 2130969222 };

  public static final int[] attrs75 = { 16843237, 2130968735, 2130968759, 2130968761,
          2130968762, 2130968763, 2130968764, 2130969640, 2130969669, 2130969672,
          2130969725, 2130969731, 2130969732 };

  public static final int[] attrs76 = { 2130968722, 2130968750, 2130969936 };

  public static final int[] attrs77 = { 2130968946, 2130968948, 2130968949, 2130968951,
          2130969233 };

  public static final int[] attrs78 = { 2130968722, 2130969936 };

  public static final int[] attrs79 = { 2130969669, 2130969672 };

  public static final int[] attrs80 = { 16843958, 16844159, 2130969335 };

  public static final int[] attrs81 = { 16842804, 16844159, 2130969335 };

  public static final int[] attrs82 = { 2130968800, 2130969226 };

  public static final int[] attrs83 = { 2130969376, 2130969378, 2130969506, 2130969740,
          2130969879 };

  public static final int[] attrs84 = { 16842766, 16842960, 16843156, 16843230, 16843231,
          16843232 };

  public static final int[] attrs85 = { 16842754, 16842766, 16842960, 16843014, 16843156,
          16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237,
          16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968871,
          2130969164, 2130969165, 2130969516, 2130969678, 2130969900 };

  public static final int[] attrs86 = { 16842926, 16843052, 16843053, 16843054, 16843055,
          16843056, 16843057, 2130969590, 2130969733 };

  public static final int[] attrs87 = { 2130969467, 2130969468, 2130969469, 2130969470,
          2130969471, 2130969472 };

  public static final int[] attrs88 = { 2130968635, 2130968636, 2130968977, 2130969495,
          2130969497, 2130969548, 2130969596, 2130969597, 2130969598, 2130969916 };

  public static final int[] attrs89 = { 2130969518, 2130969521 };

  public static final int[] attrs90 = { 2130968639, 2130968907, 2130969240, 2130969473,
          2130969496, 2130969682 };

  public static final int[] attrs91 = { 2130968925, 2130969241 };

  public static final int[] attrs92 = { 2130969789, 2130969790, 2130969791 };

  public static final int[] attrs93 = { 16843093, 16843097, 16843173, 2130969401,
          2130969669 };

  public static final int[] attrs94 = { 2130968662, 2130968999, 2130969195, 2130969196,
          2130969201, 2130969202, 2130969206, 2130969207, 2130969208, 2130969220,
          2130969221, 2130969222, 2130969231, 2130969456 };

  public static final int[] attrs95 = { 2130969138, 2130969204, 2130969457, 2130969530,
          2130969539 };

  public static final int[] attrs96 = { 16842931, 16842964, 16842973, 16843039, 2130968694,
          2130968948, 2130968949, 2130968988, 2130968999, 2130969138, 2130969196,
          2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969208,
          2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214,
          2130969215, 2130969219, 2130969222, 2130969223, 2130969456, 2130969669,
          2130969672, 2130969734, 2130969735, 2130969736, 2130969737, 2130969901 };

  public static final int[] attrs97 = { 2130968797, 2130969787 };

  public static final int[] attrs98 = { 2130968645, 2130968973, 2130968974, 2130968975,
          2130969330, 2130969446, 2130969453, 2130969501, 2130969511, 2130969523,
          2130969641, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712,
          2130969902, 2130969903, 2130969904 };

  public static final int[] attrs99 = { 16843126, 16843465, 2130969526 };

  public static final int[] attrs100 = { 2130969722 };

  public static final int[] attrs101 = { 16842972, 16843551, 2130969282, 2130969496,
          2130969947 };

  public static final int[] attrs102 = { 2130969437 };

  public static final int[] attrs103 = { 2130969464, 2130969939 };

  public static final int[] attrs104 = { 2130969529, 2130969538 };

  public static final int[] attrs105 = { 16842948, 16842987, 16842993, 2130969052,
          2130969053, 2130969054, 2130969055, 2130969056, 2130969242, 2130969639,
          2130969698, 2130969714 };

  public static final int[] attrs106 = { 2130969190 };

  public static final int[] attrs107 = { 2130968681 };

  public static final int[] attrs108 = { 16842970, 16843039, 16843296, 16843364,
          2130968802, 2130968862, 2130968927, 2130969107, 2130969166, 2130969239,
          2130969599, 2130969600, 2130969651, 2130969652, 2130969738, 2130969747,
          2130969948 };

  public static final int[] attrs109 = { 2130968889, 2130968890, 2130968891, 2130968892,
          2130968893, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899 };

  public static final int[] attrs110 = { 2130968878, 2130968879, 2130968880, 2130968881,
          2130968882, 2130968883, 2130968884, 2130969669, 2130969672, 2130969731,
          2130969732 };

  public static final int[] attrs111 = { 16842766, 16842788, 16843078, 16843486,
          16843487, 2130969136, 2130969137, 2130969229, 2130969230, 2130969861,
          2130969862, 2130969863, 2130969864, 2130969865, 2130969869, 2130969870,
          2130969871, 2130969875, 2130969906, 2130969907, 2130969908, 2130969910 };

  public static final int[] attrs112 = { 2130969695, 2130969696, 2130969697 };

  public static final int[] attrs113 = { 16843039, 2130968613, 2130968637, 2130968659,
          2130968662, 2130968663, 2130968999, 2130969447 };

  public static final int[] attrs114 = { 16842930, 16843126, 16843131, 16843362,
          2130969573 };

  public static final int[] attrs115 = { 16842960, 2130968869 };

  /**
   * Equal element by element to attrs8, so looking an id up in either set gives the same position,
   * for example 16843532 at position 4 in both.
   */
  public static final int[] attrs116 = { 16843036, 16843156, 16843157, 16843158, 16843532,
          16843533 };

  public static final int[] attrs117 = { 16843161 };

  public static final int[] attrs118 = { 2130968928 };

  public static final int[] attrs119 = { 16843044, 16843045, 16843074, 2130969684,
          2130969707, 2130969751, 2130969752, 2130969756, 2130969866, 2130969867,
          2130969868, 2130969905, 2130969912, 2130969913 };

  public static final int[] attrs120 = { 2130969936 };

  public static final int[] attrs121 = { 16842754, 16842994, 16843087 };

  public static final int[] attrs122 = { 2130969759, 2130969760, 2130969761, 2130969762,
          2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768,
          2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774,
          2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780,
          2130969782, 2130969784, 2130969785, 2130969786 };

  /**
   * Sixteen ids. The smaller run at positions 0 to 5 has no 16842905, so attrs123[3] is 16842904
   * and attrs123[4] is 16842906.
   */
  public static final int[] attrs123 = { 16842901, 16842902, 16842903, 16842904, 16842906,
          16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
          2130969090, 2130969099, 2130969792, 2130969848 };

  public static final int[] attrs124 = { 2130969843 };

  /**
   * Sixty-seven ids at positions 0 to 66: seven smaller ids at 0 to 6, then runs such as
   * 2130968698 to 2130968708 at positions 7 to 17, where attrs125[k] equals 2130968691 + k (7
   * gives 2130968698, 17 gives 2130968708).
   */
  public static final int[] attrs125 = { 16842766, 16842906, 16843039, 16843071, 16843088,
          16843095, 16843098, 2130968698, 2130968699, 2130968700, 2130968701,
          2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707,
          2130968708, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904,
          2130968905, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
          2130969012, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023,
          2130969024, 2130969025, 2130969029, 2130969140, 2130969141, 2130969142,
          2130969143, 2130969148, 2130969149, 2130969150, 2130969151, 2130969543,
          2130969544, 2130969545, 2130969546, 2130969547, 2130969560, 2130969561,
          2130969562, 2130969587, 2130969588, 2130969589, 2130969669, 2130969672,
          2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969744,
          2130969745, 2130969746 };

  public static final int[] attrs126 = { 16842804, 2130969013, 2130969014 };

  public static final int[] attrs127 = { 16842927, 16843072, 2130968716, 2130968810,
          2130968811, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876,
          2130968877, 2130969375, 2130969377, 2130969448, 2130969456, 2130969504,
          2130969505, 2130969573, 2130969739, 2130969741, 2130969742, 2130969878,
          2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887,
          2130969889, 2130969890 };

  public static final int[] attrs128 = { 16842804, 16842904, 16842965, 16842998, 16843071,
          16843072, 16843087, 2130968662 };

  /**
   * Close to the start of attrs58, but without 16843551, so every shared id moves one place
   * forward: 16843552 is attrs129[0] and attrs58[1], and 16843840 is attrs129[10] and attrs58[11].
   */
  public static final int[] attrs129 = { 16843552, 16843553, 16843554, 16843555, 16843556,
          16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969914 };

  public static final int[] attrs130 = { 16842960, 2130968652, 2130968865, 2130968866,
          2130968993, 2130969241, 2130969493, 2130969548, 2130969715, 2130969915,
          2130969917 };

  public static final int[] attrs131 = { 2130968869, 2130969633, 2130969634, 2130969635,
          2130969636 };

  public static final int[] attrs132 = { 16842752, 16842970, 2130969531, 2130969536,
          2130969858 };

  public static final int[] attrs133 = { 16842964, 2130968662, 2130968663 };

  /**
   * One id, 16842948, which is also position 0 of attrs35, attrs36, attrs38, attrs63 and attrs105
   * and position 1 of attrs64; only 0 is valid here.
   */
  public static final int[] attrs134 = { 16842948 };

  public static final int[] attrs135 = { 16842960, 16842994, 16842995 };

  /**
   * Position constants follow, declared interleaved across sets rather than grouped, so find them
   * by name. Worked value: attrs26[attrs26Index9] is attrs26[9] = 2130968764, the third larger id
   * after the seven smaller ones at positions 0 to 6.
   */
  public static final int attrs26Index9 = 9;

  /**
   * attrs74[1] is 16843192. In attrs71 the same id sits at position 2, because attrs71 starts with
   * the smaller 16842964, so attrs71Index2, not this constant, reaches it there.
   */
  public static final int attrs74Index1 = 1;

  /**
   * attrs96[3] is 16843039, the last of the four smaller ids at positions 0 to 3; position 4
   * starts the larger ids with 2130968694.
   */
  public static final int attrs96Index3 = 3;

  /**
   * attrs109[6] is 2130968896. Positions 0 to 4 hold 2130968889 + k, but 2130968894 is not in the
   * set, so from position 5 on the id is 2130968890 + k: 2130968890 + 6 = 2130968896.
   */
  public static final int attrs109Index6 = 6;

  /**
   * attrs123[0] is 16842901, the set's smallest id; the same id is attrs26[1], so each set needs
   * its own constant to reach it.
   */
  public static final int attrs123Index0 = 0;

  /**
   * attrs125[36] is 2130969025, the last of the run 2130969019 to 2130969025 that fills positions
   * 30 to 36; position 37 jumps to 2130969029.
   */
  public static final int attrs125Index36 = 36;

  /**
   * attrs19[4] is 2130968668. The set has no 2130968666, so positions 3 to 5 hold 2130968664 + k,
   * while position 2 holds 2130968665 and position 0 holds 2130968654, which do not follow that
   * rule.
   */
  public static final int attrs19Index4 = 4;

  public static final int attrs26Index10 = 10;

  public static final int attrs74Index2 = 2;

  public static final int attrs96Index4 = 4;

  public static final int attrs109Index7 = 7;

  public static final int attrs123Index1 = 1;

  public static final int attrs125Index37 = 37;

  public static final int attrs19Index5 = 5;

  public static final int attrs26Index11 = 11;

  public static final int attrs74Index3 = 3;

  public static final int attrs96Index5 = 5;

  public static final int attrs109Index8 = 8;

  public static final int attrs123Index2 = 2;

  public static final int attrs125Index38 = 38;

  public static final int attrs19Index6 = 6;

  public static final int attrs26Index12 = 12;

  public static final int attrs74Index4 = 4;

  public static final int attrs96Index6 = 6;

  public static final int attrs109Index9 = 9;

  public static final int attrs123Index3 = 3;

  public static final int attrs125Index39 = 39;

  public static final int attrs19Index7 = 7;

  public static final int attrs26Index13 = 13;

  public static final int attrs74Index5 = 5;

  public static final int attrs96Index7 = 7;

  public static final int attrs123Index4 = 4;

  public static final int attrs125Index40 = 40;

  public static final int attrs19Index8 = 8;

  public static final int attrs26Index14 = 14;

  public static final int attrs74Index6 = 6;

  public static final int attrs96Index8 = 8;

  public static final int attrs123Index5 = 5;

  public static final int attrs125Index41 = 41;

  public static final int attrs19Index9 = 9;

  public static final int attrs26Index15 = 15;

  public static final int attrs74Index7 = 7;

  public static final int attrs96Index9 = 9;

  public static final int attrs123Index6 = 6;

  public static final int attrs125Index42 = 42;

  public static final int attrs19Index10 = 10;

  public static final int attrs26Index16 = 16;

  public static final int attrs74Index8 = 8;

  public static final int attrs96Index10 = 10;

  public static final int attrs123Index7 = 7;

  public static final int attrs125Index43 = 43;

  public static final int attrs19Index11 = 11;

  public static final int attrs26Index17 = 17;

  /**
   * attrs68 is one consecutive run, so attrs68[k] is 2130968655 + k for k from 0 to 3; this
   * constant selects 2130968655.
   */
  public static final int attrs68Index0 = 0;

  public static final int attrs74Index9 = 9;

  public static final int attrs96Index11 = 11;

  /**
   * attrs113[0] is 16843039, the only smaller id in that set; the same id is attrs23[0] and
   * attrs96[3], so each set relies on its own constant for it.
   */
  public static final int attrs113Index0 = 0;

  public static final int attrs123Index8 = 8;

  public static final int attrs125Index44 = 44;

  public static final int attrs26Index18 = 18;

  public static final int attrs68Index1 = 1;

  public static final int attrs96Index12 = 12;

  public static final int attrs113Index1 = 1;

  public static final int attrs123Index9 = 9;

  public static final int attrs125Index45 = 45;

  /**
   * attrs20[1] is 2130969144; position 0 holds the smaller 16843065, so the larger ids of attrs20
   * start at 1 and end at position 8 with 2130969911.
   */
  public static final int attrs20Index1 = 1;

  public static final int attrs26Index19 = 19;

  public static final int attrs68Index2 = 2;

  public static final int attrs96Index13 = 13;

  public static final int attrs113Index2 = 2;

  public static final int attrs123Index10 = 10;

  public static final int attrs125Index46 = 46;

  public static final int attrs20Index2 = 2;

  public static final int attrs26Index20 = 20;

  public static final int attrs68Index3 = 3;

  /**
   * attrs76[0] is 2130968722, which is also attrs78[0] and attrs34[2]. The last id of attrs76,
   * 2130969936, is attrs76[2] but attrs78[1] and attrs120[0], so these three sets agree only at
   * their start.
   */
  public static final int attrs76Index0 = 0;

  public static final int attrs96Index14 = 14;

  public static final int attrs113Index3 = 3;

  public static final int attrs123Index12 = 12;

  public static final int attrs125Index47 = 47;

  public static final int attrs20Index3 = 3;

  public static final int attrs26Index21 = 21;

  public static final int attrs76Index1 = 1;

  public static final int attrs96Index15 = 15;

  public static final int attrs113Index4 = 4;

  public static final int attrs123Index14 = 14;

  public static final int attrs125Index48 = 48;

  public static final int attrs20Index4 = 4;

  public static final int attrs26Index22 = 22;

  public static final int attrs76Index2 = 2;

  public static final int attrs96Index16 = 16;

  public static final int attrs113Index5 = 5;

  public static final int attrs125Index49 = 49;

  public static final int attrs20Index5 = 5;

  public static final int attrs26Index23 = 23;

  /**
   * attrs45 and attrs47 both start with 2130968674, so position 0 picks the same id in either.
   * attrs45Index1 is of no use on attrs47, whose length is 1, and reading attrs47 at position 1
   * would throw ArrayIndexOutOfBoundsException.
   */
  public static final int attrs45Index0 = 0;

  /**
   * attrs70[0] is 16843296, the same id as attrs108[2]; attrs70Index1 and attrs70Index2 then reach
   * 2130969687 and 2130969688.
   */
  public static final int attrs70Index0 = 0;

  public static final int attrs96Index17 = 17;

  public static final int attrs113Index6 = 6;

  public static final int attrs124Index0 = 0;

  public static final int attrs125Index50 = 50;

  public static final int attrs20Index6 = 6;

  public static final int attrs26Index24 = 24;

  public static final int attrs45Index1 = 1;

  public static final int attrs70Index1 = 1;

  public static final int attrs96Index18 = 18;

  public static final int attrs113Index7 = 7;

  public static final int attrs125Index51 = 51;

  public static final int attrs20Index7 = 7;

  public static final int attrs26Index25 = 25;

  public static final int attrs70Index2 = 2;

  public static final int attrs78Index0 = 0;

  public static final int attrs96Index19 = 19;

  /**
   * attrs125[0] is 16842766, which also starts attrs46, attrs84 and attrs111 but sits at position
   * 1 in attrs85, behind 16842754.
   */
  public static final int attrs125Index0 = 0;

  public static final int attrs125Index52 = 52;

  public static final int attrs20Index8 = 8;

  public static final int attrs26Index26 = 26;

  public static final int attrs46Index0 = 0;

  public static final int attrs78Index1 = 1;

  public static final int attrs96Index20 = 20;

  public static final int attrs125Index1 = 1;

  public static final int attrs125Index53 = 53;

  public static final int attrs26Index27 = 27;

  public static final int attrs46Index1 = 1;

  /**
   * attrs71[0] is 16842964, also attrs11[0] and attrs133[0], while in attrs96 it is position 1,
   * behind 16842931.
   */
  public static final int attrs71Index0 = 0;

  public static final int attrs96Index21 = 21;

  public static final int attrs125Index2 = 2;

  public static final int attrs125Index54 = 54;

  public static final int attrs26Index28 = 28;

  public static final int attrs46Index2 = 2;

  public static final int attrs71Index1 = 1;

  /**
   * 2130969669 and 2130969672 form all of attrs79 and recur as an adjacent pair at other positions
   * in larger sets, for example attrs26[37] and [38], attrs75[8] and [9], and attrs125[57] and
   * [58]; this constant means position 0 of attrs79 only.
   */
  public static final int attrs79Index0 = 0;

  public static final int attrs96Index22 = 22;

  public static final int attrs125Index3 = 3;

  public static final int attrs125Index55 = 55;

  public static final int attrs26Index29 = 29;

  public static final int attrs46Index3 = 3;

  public static final int attrs71Index2 = 2;

  public static final int attrs79Index1 = 1;

  public static final int attrs96Index23 = 23;

  public static final int attrs125Index4 = 4;

  public static final int attrs125Index56 = 56;

  /**
   * attrs23[0] to attrs23[2] are the three smaller ids 16843039, 16843040 and 16843840, so
   * attrs23Index3 is the first constant that reaches a larger id, 2130968662.
   */
  public static final int attrs23Index0 = 0;

  public static final int attrs26Index30 = 30;

  public static final int attrs46Index4 = 4;

  public static final int attrs71Index3 = 3;

  public static final int attrs96Index24 = 24;

  public static final int attrs125Index5 = 5;

  /**
   * attrs125[59] is 2130969717: positions 57 and 58 hold the pair 2130969669 and 2130969672, and
   * the run 2130969717 to 2130969721 then fills positions 59 to 63.
   */
  public static final int attrs125Index59 = 59;

  public static final int attrs23Index1 = 1;

  public static final int attrs26Index31 = 31;

  public static final int attrs46Index5 = 5;

  public static final int attrs71Index4 = 4;

  /**
   * attrs80 and attrs81 differ only at position 0 (16843958 against 16842804), so attrs80Index1
   * and attrs81Index1 both select 16844159 and the Index2 constants both select 2130969335, which
   * is also attrs17[19].
   */
  public static final int attrs80Index0 = 0;

  public static final int attrs96Index25 = 25;

  public static final int attrs125Index6 = 6;

  public static final int attrs125Index60 = 60;

  public static final int attrs23Index2 = 2;

  public static final int attrs26Index32 = 32;

  public static final int attrs46Index6 = 6;

  public static final int attrs71Index5 = 5;

  public static final int attrs80Index1 = 1;

  public static final int attrs96Index26 = 26;

  public static final int attrs125Index7 = 7;

  public static final int attrs125Index61 = 61;

  public static final int attrs23Index3 = 3;

  public static final int attrs26Index33 = 33;

  public static final int attrs46Index7 = 7;

  public static final int attrs71Index6 = 6;

  public static final int attrs80Index2 = 2;

  public static final int attrs96Index27 = 27;

  public static final int attrs125Index8 = 8;

  public static final int attrs125Index62 = 62;

  public static final int attrs23Index4 = 4;

  public static final int attrs26Index34 = 34;

  public static final int attrs46Index8 = 8;

  public static final int attrs71Index7 = 7;

  /**
   * attrs96[30] is 2130969734, first of the run 2130969734 to 2130969737 at positions 30 to 33;
   * positions 28 and 29 hold 2130969669 and 2130969672.
   */
  public static final int attrs96Index30 = 30;

  /**
   * attrs122 starts with a consecutive run, so attrs122[k] is 2130969759 + k for k from 0 to 21
   * (21 gives 2130969780); this constant selects 2130969759.
   */
  public static final int attrs122Index0 = 0;

  public static final int attrs125Index9 = 9;

  public static final int attrs125Index63 = 63;

  public static final int attrs23Index5 = 5;

  public static final int attrs23Index6 = 6;

  public static final int attrs26Index35 = 35;

  public static final int attrs46Index9 = 9;

  public static final int attrs71Index8 = 8;

  /**
   * attrs81[0] is 16842804, the id attrs81 has where attrs80 has 16843958; it is also position 0
   * of attrs16, attrs17, attrs26, attrs126 and attrs128.
   */
  public static final int attrs81Index0 = 0;

  public static final int attrs96Index31 = 31;

  public static final int attrs122Index1 = 1;

  public static final int attrs125Index10 = 10;

  /**
   * attrs125[64] is 2130969744, first of the closing run 2130969744 to 2130969746 at positions 64
   * to 66; 66 is the last valid position because the set holds 67 ids.
   */
  public static final int attrs125Index64 = 64;

  public static final int attrs23Index7 = 7;

  public static final int attrs26Index36 = 36;

  public static final int attrs46Index10 = 10;

  public static final int attrs71Index9 = 9;

  public static final int attrs81Index1 = 1;

  public static final int attrs96Index32 = 32;

  public static final int attrs122Index2 = 2;

  public static final int attrs125Index11 = 11;

  public static final int attrs125Index65 = 65;

  public static final int attrs23Index8 = 8;

  public static final int attrs26Index37 = 37;

  public static final int attrs46Index11 = 11;

  public static final int attrs71Index10 = 10;

  public static final int attrs81Index2 = 2;

  public static final int attrs96Index33 = 33;

  public static final int attrs122Index3 = 3;

  public static final int attrs125Index12 = 12;

  public static final int attrs125Index66 = 66;

  public static final int attrs23Index9 = 9;

  public static final int attrs26Index39 = 39;

  public static final int attrs46Index12 = 12;

  public static final int attrs71Index11 = 11;

  /**
   * attrs96[34] is 2130969901, the set's last entry; attrs96 holds 35 ids, so 34 is its highest
   * valid position.
   */
  public static final int attrs96Index34 = 34;

  public static final int attrs122Index4 = 4;

  public static final int attrs125Index13 = 13;

  public static final int attrs23Index10 = 10;

  public static final int attrs26Index40 = 40;

  /**
   * attrs46[15] is 2130969681; positions 13 and 14 hold 2130969669 and 2130969672, and the same
   * 2130969681 is attrs26[39] and attrs44[4].
   */
  public static final int attrs46Index15 = 15;

  public static final int attrs71Index12 = 12;

  public static final int attrs122Index5 = 5;

  public static final int attrs125Index14 = 14;

  public static final int attrs126Index0 = 0;

  public static final int attrs23Index11 = 11;

  /**
   * attrs26[41] is 2130969853, the last of its 42 ids. While the set stays sorted, a new id larger
   * than this one goes to position 42 and moves no existing constant, but a smaller one inserted
   * earlier shifts this position and every one after the insertion point.
   */
  public static final int attrs26Index41 = 41;

  public static final int attrs46Index16 = 16;

  public static final int attrs71Index13 = 13;

  public static final int attrs83Index0 = 0;

  public static final int attrs122Index6 = 6;

  public static final int attrs125Index15 = 15;

  public static final int attrs126Index1 = 1;

  public static final int attrs23Index12 = 12;

  public static final int attrs71Index14 = 14;

  public static final int attrs83Index1 = 1;

  public static final int attrs122Index7 = 7;

  public static final int attrs125Index16 = 16;

  public static final int attrs126Index2 = 2;

  public static final int attrs23Index13 = 13;

  /**
   * attrs27[0] is 2130968758. attrs27 and attrs72 share 2130969662 and 2130969692, at positions 4
   * and 6 here but 1 and 2 in attrs72, so attrs27Index4 and attrs72Index1 name the same id.
   */
  public static final int attrs27Index0 = 0;

  public static final int attrs47Index0 = 0;

  public static final int attrs71Index15 = 15;

  public static final int attrs83Index2 = 2;

  public static final int attrs122Index8 = 8;

  public static final int attrs125Index17 = 17;

  public static final int attrs23Index14 = 14;

  public static final int attrs27Index1 = 1;

  public static final int attrs71Index16 = 16;

  public static final int attrs83Index3 = 3;

  public static final int attrs122Index9 = 9;

  public static final int attrs125Index18 = 18;

  public static final int attrs23Index15 = 15;

  public static final int attrs27Index2 = 2;

  public static final int attrs48Index0 = 0;

  /**
   * attrs71[19] is 2130969731; with 2130969732 at position 20 it closes the set, as the same pair
   * closes attrs75 at 11 and 12 and attrs110 at 9 and 10.
   */
  public static final int attrs71Index19 = 19;

  public static final int attrs83Index4 = 4;

  public static final int attrs122Index10 = 10;

  public static final int attrs125Index19 = 19;

  public static final int attrs23Index16 = 16;

  public static final int attrs27Index3 = 3;

  public static final int attrs48Index1 = 1;

  public static final int attrs71Index20 = 20;

  /**
   * attrs102 holds only 2130969437, which is attrs30[1]; position 0 here and attrs30Index1 select
   * the same id.
   */
  public static final int attrs102Index0 = 0;

  public static final int attrs122Index11 = 11;

  public static final int attrs125Index20 = 20;

  public static final int attrs23Index17 = 17;

  public static final int attrs27Index4 = 4;

  public static final int attrs122Index12 = 12;

  public static final int attrs125Index21 = 21;

  public static final int attrs23Index18 = 18;

  public static final int attrs27Index5 = 5;

  public static final int attrs72Index0 = 0;

  public static final int attrs122Index13 = 13;

  public static final int attrs125Index22 = 22;

  public static final int attrs23Index19 = 19;

  public static final int attrs27Index6 = 6;

  public static final int attrs72Index1 = 1;

  public static final int attrs122Index14 = 14;

  public static final int attrs125Index23 = 23;

  /**
   * attrs13 is the consecutive run 2130969308 to 2130969310, so attrs13[k] is 2130969308 + k, and
   * its three constants cover positions 0, 1 and 2.
   */
  public static final int attrs13Index0 = 0;

  public static final int attrs23Index20 = 20;

  /**
   * attrs51[0] and attrs51[1] are the smaller ids 16843017 and 16843264; the larger 2130969102
   * sorts last, at position 2.
   */
  public static final int attrs51Index0 = 0;

  public static final int attrs72Index2 = 2;

  public static final int attrs122Index15 = 15;

  public static final int attrs125Index24 = 24;

  public static final int attrs13Index1 = 1;

  /**
   * attrs28[0] is 2130969179. 2130969180 is not in attrs28, so attrs28[1] is 2130969181; that id
   * 2130969180 is instead attrs66[1].
   */
  public static final int attrs28Index0 = 0;

  public static final int attrs51Index1 = 1;

  public static final int attrs106Index0 = 0;

  public static final int attrs122Index16 = 16;

  public static final int attrs125Index25 = 25;

  public static final int attrs13Index2 = 2;

  public static final int attrs28Index1 = 1;

  public static final int attrs51Index2 = 2;

  /**
   * attrs73[1] is 2130968921; positions 1 to 4 hold 2130968920 + k, after the smaller 16843277 at
   * position 0.
   */
  public static final int attrs73Index1 = 1;

  public static final int attrs122Index17 = 17;

  public static final int attrs125Index26 = 26;

  public static final int attrs28Index2 = 2;

  public static final int attrs73Index2 = 2;

  public static final int attrs107Index0 = 0;

  public static final int attrs122Index18 = 18;

  public static final int attrs125Index27 = 27;

  public static final int attrs26Index0 = 0;

  public static final int attrs73Index3 = 3;

  public static final int attrs122Index19 = 19;

  public static final int attrs125Index28 = 28;

  public static final int attrs26Index1 = 1;

  public static final int attrs29Index0 = 0;

  public static final int attrs73Index4 = 4;

  public static final int attrs122Index20 = 20;

  public static final int attrs125Index29 = 29;

  public static final int attrs26Index3 = 3;

  public static final int attrs29Index1 = 1;

  public static final int attrs73Index6 = 6;

  public static final int attrs109Index0 = 0;

  public static final int attrs122Index21 = 21;

  public static final int attrs125Index30 = 30;

  public static final int attrs26Index4 = 4;

  public static final int attrs73Index7 = 7;

  public static final int attrs109Index1 = 1;

  public static final int attrs122Index22 = 22;

  public static final int attrs125Index31 = 31;

  public static final int attrs26Index5 = 5;

  /**
   * attrs30[0] is 2130968799, while attrs29 holds 2130968798 and 2130968801, so although their ids
   * interleave numerically, the two small sets share no id.
   */
  public static final int attrs30Index0 = 0;

  public static final int attrs73Index8 = 8;

  public static final int attrs109Index2 = 2;

  public static final int attrs122Index23 = 23;

  public static final int attrs125Index32 = 32;

  public static final int attrs19Index0 = 0;

  public static final int attrs26Index6 = 6;

  public static final int attrs30Index1 = 1;

  public static final int attrs73Index9 = 9;

  /**
   * attrs96[0] is 16842931; together with the constants for positions 1 to 3 it reaches the four
   * smaller ids that come before the larger ones starting at position 4.
   */
  public static final int attrs96Index0 = 0;

  public static final int attrs109Index3 = 3;

  public static final int attrs122Index24 = 24;

  public static final int attrs125Index33 = 33;

  public static final int attrs19Index1 = 1;

  public static final int attrs26Index7 = 7;

  public static final int attrs30Index2 = 2;

  public static final int attrs96Index1 = 1;

  public static final int attrs109Index4 = 4;

  /**
   * attrs122[25] is 2130969786, the last of 26 ids. The formula 2130969759 + k holds only up to
   * position 21; positions 22 to 25 hold 2130969782, 2130969784, 2130969785 and 2130969786.
   */
  public static final int attrs122Index25 = 25;

  public static final int attrs125Index34 = 34;

  public static final int attrs19Index2 = 2;

  public static final int attrs26Index8 = 8;

  /**
   * attrs74[0] is 16843191; the constants for positions 0 to 3 cover the run 16843191 to 16843194,
   * and position 4 moves on to 2130969197.
   */
  public static final int attrs74Index0 = 0;

  public static final int attrs96Index2 = 2;

  public static final int attrs109Index5 = 5;

  /**
   * attrs125[35] is 2130969024, inside the run at positions 30 to 36 where attrs125[k] is
   * 2130968989 + k (30 gives 2130969019, 35 gives 2130969024).
   */
  public static final int attrs125Index35 = 35;

  /**
   * attrs19[3] is 2130968667. attrs19 holds 12 ids, and its positions 6 to 11 hold 2130969154,
   * 2130969155, 2130969449, 2130969515, 2130969940 and 2130969941, so no single offset formula
   * covers the whole set.
   */
  public static final int attrs19Index3 = 3;
}
