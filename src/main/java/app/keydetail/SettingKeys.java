/*
 * Builds seventy-eight shared i2.b_2 values in one static initializer. Each value is built from a
 * content object read from a static field of KeyComparator, KeyImportTask, RefreshJob or
 * FileWriter, plus false and an int literal. The sources split as 24 from KeyComparator, 28 from
 * KeyImportTask, 23 from RefreshJob and 3 from FileWriter. Assignments run in order from setting01
 * to setting78, and the first read from each source class triggers that class's initialization if
 * it has not run. These first reads come in the order KeyComparator, KeyImportTask, RefreshJob,
 * FileWriter.
 */
package app.keydetail;

/**
 * Only static members are declared, so the class acts as a holder whose values are reached through
 * the class name, and the abstract modifier keeps it from being instantiated directly.
 */
public abstract class SettingKeys {
   /**
    * Each field's number matches the Content field it is built from, such as setting01 from
    * KeyComparator.setting01Content. Every field is final, so its only assignment is the one in
    * the static block.
    */
   public static final i2.b_2 setting01;
   public static final i2.b_2 setting02;
   public static final i2.b_2 setting03;
   public static final i2.b_2 setting04;
   public static final i2.b_2 setting05;
   public static final i2.b_2 setting06;
   public static final i2.b_2 setting07;
   public static final i2.b_2 setting08;
   public static final i2.b_2 setting09;
   public static final i2.b_2 setting10;
   public static final i2.b_2 setting11;
   public static final i2.b_2 setting12;
   public static final i2.b_2 setting13;
   public static final i2.b_2 setting14;
   public static final i2.b_2 setting15;
   public static final i2.b_2 setting16;
   public static final i2.b_2 setting17;
   public static final i2.b_2 setting18;
   public static final i2.b_2 setting19;
   public static final i2.b_2 setting20;
   public static final i2.b_2 setting21;
   public static final i2.b_2 setting22;
   public static final i2.b_2 setting23;
   public static final i2.b_2 setting24;
   public static final i2.b_2 setting25;
   public static final i2.b_2 setting26;
   public static final i2.b_2 setting27;
   public static final i2.b_2 setting28;
   public static final i2.b_2 setting29;
   /**
    * setting30 is the last field built from KeyComparator; none of setting31 to setting78 reads
    * from that class.
    */
   public static final i2.b_2 setting30;
   public static final i2.b_2 setting31;
   public static final i2.b_2 setting32;
   public static final i2.b_2 setting33;
   public static final i2.b_2 setting34;
   public static final i2.b_2 setting35;
   public static final i2.b_2 setting36;
   public static final i2.b_2 setting37;
   public static final i2.b_2 setting38;
   public static final i2.b_2 setting39;
   public static final i2.b_2 setting40;
   public static final i2.b_2 setting41;
   public static final i2.b_2 setting42;
   public static final i2.b_2 setting43;
   public static final i2.b_2 setting44;
   public static final i2.b_2 setting45;
   public static final i2.b_2 setting46;
   public static final i2.b_2 setting47;
   public static final i2.b_2 setting48;
   public static final i2.b_2 setting49;
   public static final i2.b_2 setting50;
   public static final i2.b_2 setting51;
   public static final i2.b_2 setting52;
   public static final i2.b_2 setting53;
   public static final i2.b_2 setting54;
   public static final i2.b_2 setting55;
   public static final i2.b_2 setting56;
   public static final i2.b_2 setting57;
   public static final i2.b_2 setting58;
   public static final i2.b_2 setting59;
   public static final i2.b_2 setting60;
   public static final i2.b_2 setting61;
   public static final i2.b_2 setting62;
   public static final i2.b_2 setting63;
   public static final i2.b_2 setting64;
   public static final i2.b_2 setting65;
   public static final i2.b_2 setting66;
   public static final i2.b_2 setting67;
   public static final i2.b_2 setting68;
   public static final i2.b_2 setting69;
   public static final i2.b_2 setting70;
   public static final i2.b_2 setting71;
   public static final i2.b_2 setting72;
   public static final i2.b_2 setting73;
   public static final i2.b_2 setting74;
   public static final i2.b_2 setting75;
   public static final i2.b_2 setting76;
   public static final i2.b_2 setting77;
   /**
    * setting78 is one of only three fields built from FileWriter content, with setting74 and
    * setting77.
    */
   public static final i2.b_2 setting78;

   static {
      // This is the first use of KeyComparator in the block, so that class's static initializer
      // runs here if it has not already; setting01 to setting03 all take KeyComparator content.
      KeyComparator setting01Content = KeyComparator.setting01Content;
      // Every construction in this block has the same shape: the content object, false, and an int
      // literal passed as written. None of the ints is derived from another value, so changing one
      // affects only its own field.
      setting01 = new i2.b_2(setting01Content, false, -807930041);
      KeyComparator setting02Content = KeyComparator.setting02Content;
      setting02 = new i2.b_2(setting02Content, false, -1033487578);
      KeyComparator setting03Content = KeyComparator.setting03Content;
      setting03 = new i2.b_2(setting03Content, false, -1062945547);
      // setting04 to setting09, six fields, switch to KeyImportTask, whose initialization this
      // first read triggers if it is still pending.
      KeyImportTask setting04Content = KeyImportTask.setting04Content;
      setting04 = new i2.b_2(setting04Content, false, 1647225530);
      KeyImportTask setting05Content = KeyImportTask.setting05Content;
      setting05 = new i2.b_2(setting05Content, false, -1787318947);
      KeyImportTask setting06Content = KeyImportTask.setting06Content;
      setting06 = new i2.b_2(setting06Content, false, 36215904);
      KeyImportTask setting07Content = KeyImportTask.setting07Content;
      setting07 = new i2.b_2(setting07Content, false, 940051732);
      KeyImportTask setting08Content = KeyImportTask.setting08Content;
      setting08 = new i2.b_2(setting08Content, false, 1010386775);
      KeyImportTask setting09Content = KeyImportTask.setting09Content;
      setting09 = new i2.b_2(setting09Content, false, 855242261);
      // setting10 to setting30 go back to KeyComparator for 21 fields in a row, the longest run
      // from any one source.
      KeyComparator setting10Content = KeyComparator.setting10Content;
      setting10 = new i2.b_2(setting10Content, false, 925577304);
      KeyComparator setting11Content = KeyComparator.setting11Content;
      setting11 = new i2.b_2(setting11Content, false, 770432790);
      KeyComparator setting12Content = KeyComparator.setting12Content;
      setting12 = new i2.b_2(setting12Content, false, 840767833);
      KeyComparator setting13Content = KeyComparator.setting13Content;
      setting13 = new i2.b_2(setting13Content, false, 685623319);
      KeyComparator setting14Content = KeyComparator.setting14Content;
      setting14 = new i2.b_2(setting14Content, false, 755958362);
      KeyComparator setting15Content = KeyComparator.setting15Content;
      setting15 = new i2.b_2(setting15Content, false, 600813848);
      KeyComparator setting16Content = KeyComparator.setting16Content;
      setting16 = new i2.b_2(setting16Content, false, 671148891);
      KeyComparator setting17Content = KeyComparator.setting17Content;
      setting17 = new i2.b_2(setting17Content, false, -76980828);
      KeyComparator setting18Content = KeyComparator.setting18Content;
      setting18 = new i2.b_2(setting18Content, false, 2145274561);
      KeyComparator setting19Content = KeyComparator.setting19Content;
      setting19 = new i2.b_2(setting19Content, false, -1657725043);
      KeyComparator setting20Content = KeyComparator.setting20Content;
      setting20 = new i2.b_2(setting20Content, false, -669042326);
      KeyComparator setting21Content = KeyComparator.setting21Content;
      setting21 = new i2.b_2(setting21Content, false, 516004377);
      KeyComparator setting22Content = KeyComparator.setting22Content;
      setting22 = new i2.b_2(setting22Content, false, 586339420);
      KeyComparator setting23Content = KeyComparator.setting23Content;
      setting23 = new i2.b_2(setting23Content, false, 501529949);
      KeyComparator setting24Content = KeyComparator.setting24Content;
      setting24 = new i2.b_2(setting24Content, false, 346385435);
      KeyComparator setting25Content = KeyComparator.setting25Content;
      setting25 = new i2.b_2(setting25Content, false, 416720478);
      KeyComparator setting26Content = KeyComparator.setting26Content;
      setting26 = new i2.b_2(setting26Content, false, 64670738);
      KeyComparator setting27Content = KeyComparator.setting27Content;
      setting27 = new i2.b_2(setting27Content, false, -1062829675);
      KeyComparator setting28Content = KeyComparator.setting28Content;
      setting28 = new i2.b_2(setting28Content, false, 261575964);
      KeyComparator setting29Content = KeyComparator.setting29Content;
      setting29 = new i2.b_2(setting29Content, false, 331911007);
      KeyComparator setting30Content = KeyComparator.setting30Content;
      setting30 = new i2.b_2(setting30Content, false, 761718213);
      // setting31 to setting33 use KeyImportTask again, just before RefreshJob is first read.
      KeyImportTask setting31Content = KeyImportTask.setting31Content;
      setting31 = new i2.b_2(setting31Content, false, -365782200);
      KeyImportTask setting32Content = KeyImportTask.setting32Content;
      setting32 = new i2.b_2(setting32Content, false, -2094483710);
      KeyImportTask setting33Content = KeyImportTask.setting33Content;
      setting33 = new i2.b_2(setting33Content, false, 85902623);
      // RefreshJob is first touched here, which triggers its initialization if needed. From this
      // field through setting73 the source alternates between RefreshJob and KeyImportTask in runs
      // of one to three fields.
      RefreshJob setting34Content = RefreshJob.setting34Content;
      setting34 = new i2.b_2(setting34Content, false, 2141584725);
      RefreshJob setting35Content = RefreshJob.setting35Content;
      setting35 = new i2.b_2(setting35Content, false, 1325537495);
      KeyImportTask setting36Content = KeyImportTask.setting36Content;
      setting36 = new i2.b_2(setting36Content, false, 869509660);
      RefreshJob setting37Content = RefreshJob.setting37Content;
      setting37 = new i2.b_2(setting37Content, false, 1222737872);
      RefreshJob setting38Content = RefreshJob.setting38Content;
      setting38 = new i2.b_2(setting38Content, false, 2125658450);
      KeyImportTask setting39Content = KeyImportTask.setting39Content;
      setting39 = new i2.b_2(setting39Content, false, -1143638633);
      KeyImportTask setting40Content = KeyImportTask.setting40Content;
      setting40 = new i2.b_2(setting40Content, false, 1455305304);
      RefreshJob setting41Content = RefreshJob.setting41Content;
      setting41 = new i2.b_2(setting41Content, false, -1942658465);
      RefreshJob setting42Content = RefreshJob.setting42Content;
      setting42 = new i2.b_2(setting42Content, false, 1236340705);
      KeyImportTask setting43Content = KeyImportTask.setting43Content;
      setting43 = new i2.b_2(setting43Content, false, -2122183130);
      KeyImportTask setting44Content = KeyImportTask.setting44Content;
      setting44 = new i2.b_2(setting44Content, false, 1614800103);
      RefreshJob setting45Content = RefreshJob.setting45Content;
      setting45 = new i2.b_2(setting45Content, false, 1014089474);
      RefreshJob setting46Content = RefreshJob.setting46Content;
      setting46 = new i2.b_2(setting46Content, false, 1486429120);
      KeyImportTask setting47Content = KeyImportTask.setting47Content;
      setting47 = new i2.b_2(setting47Content, false, 234468123);
      RefreshJob setting48Content = RefreshJob.setting48Content;
      setting48 = new i2.b_2(setting48Content, false, -58579817);
      // setting48 to setting50, and later setting60 to setting62, are the only runs of three
      // RefreshJob fields in a row.
      RefreshJob setting49Content = RefreshJob.setting49Content;
      setting49 = new i2.b_2(setting49Content, false, -1594977887);
      RefreshJob setting50Content = RefreshJob.setting50Content;
      setting50 = new i2.b_2(setting50Content, false, -1122638241);
      KeyImportTask setting51Content = KeyImportTask.setting51Content;
      setting51 = new i2.b_2(setting51Content, false, 1920368058);
      KeyImportTask setting52Content = KeyImportTask.setting52Content;
      setting52 = new i2.b_2(setting52Content, false, -2138429415);
      RefreshJob setting53Content = RefreshJob.setting53Content;
      setting53 = new i2.b_2(setting53Content, false, 90922048);
      RefreshJob setting54Content = RefreshJob.setting54Content;
      setting54 = new i2.b_2(setting54Content, false, 563261694);
      // setting55 to setting57 form the only run of three KeyImportTask fields after setting33.
      KeyImportTask setting55Content = KeyImportTask.setting55Content;
      setting55 = new i2.b_2(setting55Content, false, -688699303);
      KeyImportTask setting56Content = KeyImportTask.setting56Content;
      setting56 = new i2.b_2(setting56Content, false, -597466986);
      KeyImportTask setting57Content = KeyImportTask.setting57Content;
      setting57 = new i2.b_2(setting57Content, false, -904327475);
      RefreshJob setting58Content = RefreshJob.setting58Content;
      setting58 = new i2.b_2(setting58Content, false, -1787562884);
      KeyImportTask setting59Content = KeyImportTask.setting59Content;
      setting59 = new i2.b_2(setting59Content, false, -1354839979);
      RefreshJob setting60Content = RefreshJob.setting60Content;
      setting60 = new i2.b_2(setting60Content, false, 679806384);
      RefreshJob setting61Content = RefreshJob.setting61Content;
      setting61 = new i2.b_2(setting61Content, false, -1783403481);
      RefreshJob setting62Content = RefreshJob.setting62Content;
      setting62 = new i2.b_2(setting62Content, false, 1690436915);
      KeyImportTask setting63Content = KeyImportTask.setting63Content;
      setting63 = new i2.b_2(setting63Content, false, -812481800);
      RefreshJob setting64Content = RefreshJob.setting64Content;
      setting64 = new i2.b_2(setting64Content, false, -673927880);
      RefreshJob setting65Content = RefreshJob.setting65Content;
      setting65 = new i2.b_2(setting65Content, false, 306822902);
      KeyImportTask setting66Content = KeyImportTask.setting66Content;
      setting66 = new i2.b_2(setting66Content, false, -1439043887);
      RefreshJob setting67Content = RefreshJob.setting67Content;
      setting67 = new i2.b_2(setting67Content, false, 1286552127);
      KeyImportTask setting68Content = KeyImportTask.setting68Content;
      setting68 = new i2.b_2(setting68Content, false, 34591130);
      KeyImportTask setting69Content = KeyImportTask.setting69Content;
      setting69 = new i2.b_2(setting69Content, false, 2104142697);
      RefreshJob setting70Content = RefreshJob.setting70Content;
      setting70 = new i2.b_2(setting70Content, false, -1794854880);
      RefreshJob setting71Content = RefreshJob.setting71Content;
      setting71 = new i2.b_2(setting71Content, false, -1322515234);
      KeyImportTask setting72Content = KeyImportTask.setting72Content;
      setting72 = new i2.b_2(setting72Content, false, 1720491065);
      RefreshJob setting73Content = RefreshJob.setting73Content;
      setting73 = new i2.b_2(setting73Content, false, -108954945);
      // setting74 is the first field built from FileWriter, whose initialization this read
      // triggers if needed; setting75 and setting76 then return to KeyImportTask before the last
      // two FileWriter entries.
      FileWriter setting74Content = FileWriter.setting74Content;
      setting74 = new i2.b_2(setting74Content, false, 363384701);
      KeyImportTask setting75Content = KeyImportTask.setting75Content;
      setting75 = new i2.b_2(setting75Content, false, -888576296);
      KeyImportTask setting76Content = KeyImportTask.setting76Content;
      setting76 = new i2.b_2(setting76Content, false, 1180975271);
      FileWriter setting77Content = FileWriter.setting77Content;
      setting77 = new i2.b_2(setting77Content, false, -1700515803);
      FileWriter setting78Content = FileWriter.setting78Content;
      // After this assignment every field holds a newly constructed object. A read of any field
      // made during this block before that field's own assignment, for instance from one of the
      // source classes' initializers, sees null instead.
      setting78 = new i2.b_2(setting78Content, false, 1055122054);
   }
}
