package app.keydetail;

/**
 * Holds 78 constants and nothing else. It is abstract and has no instance members, so it is only
 * used through its static fields.
 */
public abstract class SettingKeys {
   /**
    * Each field is a blank static final, so the static block below must assign every one exactly
    * once. A field added here with no assignment there does not compile, and neither does one
    * assigned twice.
    */
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting01;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting02;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting03;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting04;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting05;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting06;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting07;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting08;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting09;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting10;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting11;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting12;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting13;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting14;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting15;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting16;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting17;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting18;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting19;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting20;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting21;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting22;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting23;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting24;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting25;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting26;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting27;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting28;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting29;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting30;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting31;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting32;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting33;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting34;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting35;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting36;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting37;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting38;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting39;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting40;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting41;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting42;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting43;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting44;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting45;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting46;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting47;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting48;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting49;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting50;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting51;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting52;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting53;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting54;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting55;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting56;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting57;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting58;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting59;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting60;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting61;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting62;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting63;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting64;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting65;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting66;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting67;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting68;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting69;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting70;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting71;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting72;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting73;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting74;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting75;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting76;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting77;
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl setting78;

   static {
      // Assignments run top to bottom when SettingKeys is first initialized. Each one reads a
      // static field of KeyComparator, KeyImportTask, RefreshJob or FileWriter. That read
      // initializes the holding class first if it is not yet initialized, so those classes finish
      // their static setup before SettingKeys does. A holding class that reads SettingKeys during
      // its own static setup sees these fields still null.
      KeyComparator setting01Content = KeyComparator.setting01Content;
      // Every entry passes false as the second argument and its own int literal as the third.
      // Moving or renaming a settingNN field means carrying its content field and its number along
      // with it, since nothing else ties them together.
      setting01 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-807930041, false, setting01Content);
      KeyComparator setting02Content = KeyComparator.setting02Content;
      setting02 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1033487578, false, setting02Content);
      KeyComparator setting03Content = KeyComparator.setting03Content;
      setting03 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1062945547, false, setting03Content);
      // Each content value is an instance of the class that holds it, so the androidx.compose.runtime.internal.ComposableLambdaImpl constructor
      // accepts all four of these types. Entries 04 to 09 come from KeyImportTask rather than
      // KeyComparator.
      KeyImportTask setting04Content = KeyImportTask.setting04Content;
      setting04 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1647225530, false, setting04Content);
      KeyImportTask setting05Content = KeyImportTask.setting05Content;
      setting05 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1787318947, false, setting05Content);
      KeyImportTask setting06Content = KeyImportTask.setting06Content;
      setting06 = new androidx.compose.runtime.internal.ComposableLambdaImpl(36215904, false, setting06Content);
      KeyImportTask setting07Content = KeyImportTask.setting07Content;
      setting07 = new androidx.compose.runtime.internal.ComposableLambdaImpl(940051732, false, setting07Content);
      KeyImportTask setting08Content = KeyImportTask.setting08Content;
      setting08 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1010386775, false, setting08Content);
      KeyImportTask setting09Content = KeyImportTask.setting09Content;
      setting09 = new androidx.compose.runtime.internal.ComposableLambdaImpl(855242261, false, setting09Content);
      KeyComparator setting10Content = KeyComparator.setting10Content;
      setting10 = new androidx.compose.runtime.internal.ComposableLambdaImpl(925577304, false, setting10Content);
      KeyComparator setting11Content = KeyComparator.setting11Content;
      setting11 = new androidx.compose.runtime.internal.ComposableLambdaImpl(770432790, false, setting11Content);
      KeyComparator setting12Content = KeyComparator.setting12Content;
      setting12 = new androidx.compose.runtime.internal.ComposableLambdaImpl(840767833, false, setting12Content);
      KeyComparator setting13Content = KeyComparator.setting13Content;
      setting13 = new androidx.compose.runtime.internal.ComposableLambdaImpl(685623319, false, setting13Content);
      KeyComparator setting14Content = KeyComparator.setting14Content;
      setting14 = new androidx.compose.runtime.internal.ComposableLambdaImpl(755958362, false, setting14Content);
      KeyComparator setting15Content = KeyComparator.setting15Content;
      setting15 = new androidx.compose.runtime.internal.ComposableLambdaImpl(600813848, false, setting15Content);
      KeyComparator setting16Content = KeyComparator.setting16Content;
      setting16 = new androidx.compose.runtime.internal.ComposableLambdaImpl(671148891, false, setting16Content);
      KeyComparator setting17Content = KeyComparator.setting17Content;
      setting17 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-76980828, false, setting17Content);
      KeyComparator setting18Content = KeyComparator.setting18Content;
      setting18 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2145274561, false, setting18Content);
      KeyComparator setting19Content = KeyComparator.setting19Content;
      setting19 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1657725043, false, setting19Content);
      KeyComparator setting20Content = KeyComparator.setting20Content;
      setting20 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-669042326, false, setting20Content);
      KeyComparator setting21Content = KeyComparator.setting21Content;
      setting21 = new androidx.compose.runtime.internal.ComposableLambdaImpl(516004377, false, setting21Content);
      KeyComparator setting22Content = KeyComparator.setting22Content;
      setting22 = new androidx.compose.runtime.internal.ComposableLambdaImpl(586339420, false, setting22Content);
      KeyComparator setting23Content = KeyComparator.setting23Content;
      setting23 = new androidx.compose.runtime.internal.ComposableLambdaImpl(501529949, false, setting23Content);
      KeyComparator setting24Content = KeyComparator.setting24Content;
      setting24 = new androidx.compose.runtime.internal.ComposableLambdaImpl(346385435, false, setting24Content);
      KeyComparator setting25Content = KeyComparator.setting25Content;
      setting25 = new androidx.compose.runtime.internal.ComposableLambdaImpl(416720478, false, setting25Content);
      KeyComparator setting26Content = KeyComparator.setting26Content;
      setting26 = new androidx.compose.runtime.internal.ComposableLambdaImpl(64670738, false, setting26Content);
      KeyComparator setting27Content = KeyComparator.setting27Content;
      setting27 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1062829675, false, setting27Content);
      KeyComparator setting28Content = KeyComparator.setting28Content;
      setting28 = new androidx.compose.runtime.internal.ComposableLambdaImpl(261575964, false, setting28Content);
      KeyComparator setting29Content = KeyComparator.setting29Content;
      setting29 = new androidx.compose.runtime.internal.ComposableLambdaImpl(331911007, false, setting29Content);
      KeyComparator setting30Content = KeyComparator.setting30Content;
      setting30 = new androidx.compose.runtime.internal.ComposableLambdaImpl(761718213, false, setting30Content);
      KeyImportTask setting31Content = KeyImportTask.setting31Content;
      setting31 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-365782200, false, setting31Content);
      KeyImportTask setting32Content = KeyImportTask.setting32Content;
      setting32 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2094483710, false, setting32Content);
      KeyImportTask setting33Content = KeyImportTask.setting33Content;
      setting33 = new androidx.compose.runtime.internal.ComposableLambdaImpl(85902623, false, setting33Content);
      // RefreshJob entries begin here and alternate irregularly with KeyImportTask ones up to 73.
      // The holding class does not follow a numeric range, so check each line before reusing a
      // content field.
      RefreshJob setting34Content = RefreshJob.setting34Content;
      setting34 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2141584725, false, setting34Content);
      RefreshJob setting35Content = RefreshJob.setting35Content;
      setting35 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1325537495, false, setting35Content);
      KeyImportTask setting36Content = KeyImportTask.setting36Content;
      setting36 = new androidx.compose.runtime.internal.ComposableLambdaImpl(869509660, false, setting36Content);
      RefreshJob setting37Content = RefreshJob.setting37Content;
      setting37 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1222737872, false, setting37Content);
      RefreshJob setting38Content = RefreshJob.setting38Content;
      setting38 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2125658450, false, setting38Content);
      KeyImportTask setting39Content = KeyImportTask.setting39Content;
      setting39 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1143638633, false, setting39Content);
      KeyImportTask setting40Content = KeyImportTask.setting40Content;
      setting40 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1455305304, false, setting40Content);
      RefreshJob setting41Content = RefreshJob.setting41Content;
      setting41 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1942658465, false, setting41Content);
      RefreshJob setting42Content = RefreshJob.setting42Content;
      setting42 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1236340705, false, setting42Content);
      KeyImportTask setting43Content = KeyImportTask.setting43Content;
      setting43 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2122183130, false, setting43Content);
      KeyImportTask setting44Content = KeyImportTask.setting44Content;
      setting44 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1614800103, false, setting44Content);
      RefreshJob setting45Content = RefreshJob.setting45Content;
      setting45 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1014089474, false, setting45Content);
      RefreshJob setting46Content = RefreshJob.setting46Content;
      setting46 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1486429120, false, setting46Content);
      KeyImportTask setting47Content = KeyImportTask.setting47Content;
      setting47 = new androidx.compose.runtime.internal.ComposableLambdaImpl(234468123, false, setting47Content);
      RefreshJob setting48Content = RefreshJob.setting48Content;
      setting48 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-58579817, false, setting48Content);
      RefreshJob setting49Content = RefreshJob.setting49Content;
      setting49 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1594977887, false, setting49Content);
      RefreshJob setting50Content = RefreshJob.setting50Content;
      setting50 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1122638241, false, setting50Content);
      KeyImportTask setting51Content = KeyImportTask.setting51Content;
      setting51 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1920368058, false, setting51Content);
      KeyImportTask setting52Content = KeyImportTask.setting52Content;
      setting52 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-2138429415, false, setting52Content);
      RefreshJob setting53Content = RefreshJob.setting53Content;
      setting53 = new androidx.compose.runtime.internal.ComposableLambdaImpl(90922048, false, setting53Content);
      RefreshJob setting54Content = RefreshJob.setting54Content;
      setting54 = new androidx.compose.runtime.internal.ComposableLambdaImpl(563261694, false, setting54Content);
      KeyImportTask setting55Content = KeyImportTask.setting55Content;
      setting55 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-688699303, false, setting55Content);
      KeyImportTask setting56Content = KeyImportTask.setting56Content;
      setting56 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-597466986, false, setting56Content);
      KeyImportTask setting57Content = KeyImportTask.setting57Content;
      setting57 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-904327475, false, setting57Content);
      RefreshJob setting58Content = RefreshJob.setting58Content;
      setting58 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1787562884, false, setting58Content);
      KeyImportTask setting59Content = KeyImportTask.setting59Content;
      setting59 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1354839979, false, setting59Content);
      RefreshJob setting60Content = RefreshJob.setting60Content;
      setting60 = new androidx.compose.runtime.internal.ComposableLambdaImpl(679806384, false, setting60Content);
      RefreshJob setting61Content = RefreshJob.setting61Content;
      setting61 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1783403481, false, setting61Content);
      RefreshJob setting62Content = RefreshJob.setting62Content;
      setting62 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1690436915, false, setting62Content);
      KeyImportTask setting63Content = KeyImportTask.setting63Content;
      setting63 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-812481800, false, setting63Content);
      RefreshJob setting64Content = RefreshJob.setting64Content;
      setting64 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-673927880, false, setting64Content);
      RefreshJob setting65Content = RefreshJob.setting65Content;
      setting65 = new androidx.compose.runtime.internal.ComposableLambdaImpl(306822902, false, setting65Content);
      KeyImportTask setting66Content = KeyImportTask.setting66Content;
      setting66 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1439043887, false, setting66Content);
      RefreshJob setting67Content = RefreshJob.setting67Content;
      setting67 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1286552127, false, setting67Content);
      KeyImportTask setting68Content = KeyImportTask.setting68Content;
      setting68 = new androidx.compose.runtime.internal.ComposableLambdaImpl(34591130, false, setting68Content);
      KeyImportTask setting69Content = KeyImportTask.setting69Content;
      setting69 = new androidx.compose.runtime.internal.ComposableLambdaImpl(2104142697, false, setting69Content);
      RefreshJob setting70Content = RefreshJob.setting70Content;
      setting70 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1794854880, false, setting70Content);
      RefreshJob setting71Content = RefreshJob.setting71Content;
      setting71 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1322515234, false, setting71Content);
      KeyImportTask setting72Content = KeyImportTask.setting72Content;
      setting72 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1720491065, false, setting72Content);
      RefreshJob setting73Content = RefreshJob.setting73Content;
      setting73 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-108954945, false, setting73Content);
      // Only entries 74, 77 and 78 take their content from FileWriter.
      FileWriter setting74Content = FileWriter.setting74Content;
      setting74 = new androidx.compose.runtime.internal.ComposableLambdaImpl(363384701, false, setting74Content);
      KeyImportTask setting75Content = KeyImportTask.setting75Content;
      setting75 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-888576296, false, setting75Content);
      KeyImportTask setting76Content = KeyImportTask.setting76Content;
      setting76 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1180975271, false, setting76Content);
      FileWriter setting77Content = FileWriter.setting77Content;
      setting77 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1700515803, false, setting77Content);
      FileWriter setting78Content = FileWriter.setting78Content;
      setting78 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1055122054, false, setting78Content);
   }
}
