/*
 * Gathers named int values in public static fields on an abstract holder, so callers read them as
 * StringResources.NAME without creating an instance. The fields come in two kinds:
 * letter-and-digit names set to fixed integer literals, and descriptive names copied from the
 * R.string field of the same name in the generated resource class. None of the fields is final, so
 * any code with access can reassign one, and every later read sees the new value. All the
 * assignments run once, in declaration order, when the class is first initialized.
 */
package com.dalvivik.android.datacounter;

/**
 * Because the class is abstract it cannot be created with new, and it declares no methods, so it
 * is used only through its static fields.
 */
public abstract class StringResources {
  /**
   * The literal-valued fields hold numbers written directly into this class rather than read from
   * R, so regenerating R leaves them unchanged, and nothing in the code links any of them to an R
   * entry.
   */
  public static int STRING_A = 2131951679;
  
  public static int STRING_A0 = 2131951742;
  
  public static int STRING_A1 = 2131951852;
  
  public static int STRING_A2 = 2131951953;
  
  public static int STRING_A3 = 2131952095;
  
  public static int STRING_A4 = 2131952356;
  
  public static int STRING_A5 = 2131952473;
  
  public static int STRING_B = 2131951680;
  
  public static int STRING_B0 = 2131951743;
  
  public static int STRING_B1 = 2131951853;
  
  public static int STRING_B2 = 2131951954;
  
  public static int STRING_B3 = 2131952096;
  
  public static int STRING_B4 = 2131952357;
  
  public static int STRING_B5 = 2131952474;
  
  public static int STRING_C = 2131951681;
  
  public static int STRING_C0 = 2131951744;
  
  public static int STRING_C1 = 2131951854;
  
  public static int STRING_C2 = 2131951955;
  
  public static int STRING_C3 = 2131952097;
  
  public static int STRING_C4 = 2131952358;
  
  public static int STRING_C5 = 2131952489;
  
  public static int STRING_D = 2131951682;
  
  public static int STRING_D0 = 2131951745;
  
  public static int STRING_D1 = 2131951859;
  
  public static int STRING_D2 = 2131951956;
  
  public static int STRING_D3 = 2131952098;
  
  public static int STRING_D4 = 2131952359;
  
  public static int STRING_D5 = 2131952490;
  
  public static int STRING_E = 2131951683;
  
  public static int STRING_E0 = 2131951746;
  
  public static int STRING_E1 = 2131951860;
  
  public static int STRING_E2 = 2131951957;
  
  public static int STRING_E3 = 2131952101;
  
  public static int STRING_E4 = 2131952360;
  
  public static int STRING_E5 = 2131952491;
  
  public static int STRING_F = 2131951684;
  
  public static int STRING_F0 = 2131951747;
  
  public static int STRING_F1 = 2131951861;
  
  public static int STRING_F2 = 2131951959;
  
  public static int STRING_F3 = 2131952102;
  
  public static int STRING_F4 = 2131952361;
  
  public static int STRING_F5 = 2131952492;
  
  public static int STRING_G = 2131951685;
  
  public static int STRING_G0 = 2131951748;
  
  public static int STRING_G1 = 2131951862;
  
  public static int STRING_G2 = 2131951960;
  
  public static int STRING_G3 = 2131952105;
  
  public static int STRING_G4 = 2131952363;
  
  public static int STRING_G5 = 2131952493;
  
  public static int STRING_H = 2131951686;
  
  public static int STRING_H0 = 2131951749;
  
  public static int STRING_H1 = 2131951863;
  
  public static int STRING_H2 = 2131951961;
  
  public static int STRING_H3 = 2131952107;
  
  public static int STRING_H4 = 2131952364;
  
  public static int STRING_H5 = 2131952494;
  
  public static int STRING_I = 2131951687;
  
  public static int STRING_I0 = 2131951750;
  
  public static int STRING_I1 = 2131951864;
  
  public static int STRING_I2 = 2131951962;
  
  public static int STRING_I3 = 2131952108;
  
  public static int STRING_I4 = 2131952365;
  
  public static int STRING_I5 = 2131952497;
  
  public static int STRING_J = 2131951688;
  
  public static int STRING_J0 = 2131951751;
  
  public static int STRING_J1 = 2131951865;
  
  public static int STRING_J2 = 2131951963;
  
  public static int STRING_J3 = 2131952109;
  
  public static int STRING_J4 = 2131952366;
  
  public static int STRING_J5 = 2131952499;
  
  public static int STRING_K = 2131951689;
  
  public static int STRING_K0 = 2131951752;
  
  public static int STRING_K1 = 2131951867;
  
  public static int STRING_K2 = 2131951966;
  
  public static int STRING_K3 = 2131952110;
  
  public static int STRING_K4 = 2131952367;
  
  public static int STRING_K5 = 2131952500;
  
  public static int STRING_L = 2131951690;
  
  public static int STRING_L0 = 2131951753;
  
  public static int STRING_L1 = 2131951868;
  
  public static int STRING_L2 = 2131951967;
  
  public static int STRING_L3 = 2131952111;
  
  public static int STRING_L4 = 2131952368;
  
  public static int STRING_L5 = 2131952501;
  
  public static int STRING_M = 2131951691;
  
  public static int STRING_M0 = 2131951754;
  
  public static int STRING_M1 = 2131951869;
  
  public static int STRING_M2 = 2131951968;
  
  public static int STRING_M3 = 2131952112;
  
  public static int STRING_M4 = 2131952369;
  
  public static int STRING_M5 = 2131952530;
  
  public static int STRING_N = 2131951692;
  
  public static int STRING_N0 = 2131951755;
  
  public static int STRING_N1 = 2131951870;
  
  public static int STRING_N2 = 2131951969;
  
  public static int STRING_N3 = 2131952113;
  
  public static int STRING_N4 = 2131952373;
  
  public static int STRING_N5 = 2131952531;
  
  public static int STRING_O = 2131951693;
  
  public static int STRING_O0 = 2131951756;
  
  public static int STRING_O1 = 2131951871;
  
  public static int STRING_O2 = 2131951970;
  
  public static int STRING_O3 = 2131952114;
  
  public static int STRING_O4 = 2131952374;
  
  public static int STRING_O5 = 2131952539;
  
  public static int STRING_P = 2131951694;
  
  public static int STRING_P0 = 2131951758;
  
  public static int STRING_P1 = 2131951872;
  
  public static int STRING_P2 = 2131951971;
  
  public static int STRING_P3 = 2131952115;
  
  public static int STRING_P4 = 2131952375;
  
  public static int STRING_P5 = 2131952540;
  
  public static int STRING_Q = 2131951698;
  
  public static int STRING_Q0 = 2131951760;
  
  public static int STRING_Q1 = 2131951873;
  
  public static int STRING_Q2 = 2131951972;
  
  public static int STRING_Q3 = 2131952122;
  
  public static int STRING_Q4 = 2131952380;
  
  public static int STRING_Q5 = 2131952541;
  
  public static int STRING_R = 2131951699;
  
  public static int STRING_R0 = 2131951761;
  
  public static int STRING_R1 = 2131951874;
  
  public static int STRING_R2 = 2131951973;
  
  public static int STRING_R3 = 2131952123;
  
  public static int STRING_R4 = 2131952390;
  
  public static int STRING_R5 = 2131952543;
  
  public static int STRING_S = 2131951700;
  
  public static int STRING_S0 = 2131951762;
  
  public static int STRING_S1 = 2131951875;
  
  public static int STRING_S2 = 2131951974;
  
  public static int STRING_S3 = 2131952230;
  
  public static int STRING_S4 = 2131952392;
  
  public static int STRING_S5 = 2131952545;
  
  public static int STRING_T = 2131951701;
  
  public static int STRING_T0 = 2131951763;
  
  public static int STRING_T1 = 2131951876;
  
  public static int STRING_T2 = 2131951975;
  
  public static int STRING_T3 = 2131952232;
  
  public static int STRING_T4 = 2131952394;
  
  public static int STRING_T5 = 2131952546;
  
  public static int STRING_U = 2131951702;
  
  public static int STRING_U0 = 2131951764;
  
  public static int STRING_U1 = 2131951877;
  
  public static int STRING_U2 = 2131951976;
  
  public static int STRING_U3 = 2131952296;
  
  public static int STRING_U4 = 2131952396;
  
  public static int STRING_U5 = 2131952547;
  
  public static int STRING_V = 2131951703;
  
  public static int STRING_V0 = 2131951765;
  
  public static int STRING_V1 = 2131951878;
  
  public static int STRING_V2 = 2131951979;
  
  public static int STRING_V3 = 2131952297;
  
  public static int STRING_V4 = 2131952397;
  
  public static int STRING_V5 = 2131952548;
  
  public static int STRING_W = 2131951704;
  
  public static int STRING_W0 = 2131951766;
  
  public static int STRING_W1 = 2131951879;
  
  public static int STRING_W2 = 2131951980;
  
  public static int STRING_W3 = 2131952299;
  
  public static int STRING_W4 = 2131952398;
  
  public static int STRING_W5 = 2131952549;
  
  public static int STRING_X = 2131951705;
  
  public static int STRING_X0 = 2131951767;
  
  public static int STRING_X1 = 2131951880;
  
  public static int STRING_X2 = 2131951981;
  
  public static int STRING_X3 = 2131952300;
  
  public static int STRING_X4 = 2131952400;
  
  public static int STRING_X5 = 2131952550;
  
  public static int STRING_Y = 2131951706;
  
  public static int STRING_Y0 = 2131951809;
  
  public static int STRING_Y1 = 2131951881;
  
  public static int STRING_Y2 = 2131951983;
  
  public static int STRING_Y3 = 2131952301;
  
  public static int STRING_Y4 = 2131952402;
  
  public static int STRING_Y5 = 2131952551;
  
  public static int STRING_Z = 2131951707;
  
  public static int STRING_Z0 = 2131951810;
  
  public static int STRING_Z1 = 2131951882;
  
  public static int STRING_Z2 = 2131951985;
  
  public static int STRING_Z3 = 2131952302;
  
  public static int STRING_Z4 = 2131952405;
  
  public static int STRING_Z5 = 2131952553;
  
  /**
   * Java names are case-sensitive, so these lowercase-letter fields are separate from the
   * uppercase ones above: STRING_a holds 2131951645, while STRING_A holds 2131951679.
   */
  public static int STRING_a = 2131951645;
  
  public static int STRING_a0 = 2131951708;
  
  public static int STRING_a1 = 2131951811;
  
  public static int STRING_a2 = 2131951883;
  
  public static int STRING_a3 = 2131951986;
  
  public static int STRING_a4 = 2131952308;
  
  public static int STRING_a5 = 2131952414;
  
  public static int STRING_a6 = 2131952554;
  
  public static int STRING_b = 2131951649;
  
  public static int STRING_b0 = 2131951709;
  
  public static int STRING_b1 = 2131951812;
  
  public static int STRING_b2 = 2131951884;
  
  public static int STRING_b3 = 2131951987;
  
  public static int STRING_b4 = 2131952309;
  
  public static int STRING_b5 = 2131952416;
  
  public static int STRING_b6 = 2131952555;
  
  public static int STRING_c = 2131951650;
  
  public static int STRING_c0 = 2131951710;
  
  public static int STRING_c1 = 2131951813;
  
  public static int STRING_c2 = 2131951885;
  
  public static int STRING_c3 = 2131951988;
  
  public static int STRING_c4 = 2131952310;
  
  public static int STRING_c5 = 2131952429;
  
  public static int STRING_c6 = 2131952556;
  
  public static int STRING_d = 2131951651;
  
  public static int STRING_d0 = 2131951711;
  
  public static int STRING_d1 = 2131951814;
  
  public static int STRING_d2 = 2131951886;
  
  public static int STRING_d3 = 2131951989;
  
  public static int STRING_d4 = 2131952311;
  
  public static int STRING_d5 = 2131952430;
  
  public static int STRING_d6 = 2131952559;
  
  public static int STRING_e = 2131951652;
  
  public static int STRING_e0 = 2131951712;
  
  public static int STRING_e1 = 2131951815;
  
  public static int STRING_e2 = 2131951887;
  
  public static int STRING_e3 = 2131951990;
  
  public static int STRING_e4 = 2131952312;
  
  public static int STRING_e5 = 2131952432;
  
  public static int STRING_e6 = 2131952560;
  
  public static int STRING_f = 2131951653;
  
  public static int STRING_f0 = 2131951716;
  
  public static int STRING_f1 = 2131951816;
  
  public static int STRING_f2 = 2131951888;
  
  public static int STRING_f3 = 2131951992;
  
  public static int STRING_f4 = 2131952313;
  
  public static int STRING_f5 = 2131952434;
  
  public static int STRING_f6 = 2131952561;
  
  public static int STRING_g = 2131951654;
  
  public static int STRING_g0 = 2131951718;
  
  public static int STRING_g1 = 2131951817;
  
  public static int STRING_g2 = 2131951889;
  
  public static int STRING_g3 = 2131951993;
  
  public static int STRING_g4 = 2131952314;
  
  public static int STRING_g5 = 2131952436;
  
  public static int STRING_g6 = 2131952562;
  
  public static int STRING_h = 2131951655;
  
  public static int STRING_h0 = 2131951719;
  
  public static int STRING_h1 = 2131951818;
  
  public static int STRING_h2 = 2131951890;
  
  public static int STRING_h3 = 2131951994;
  
  public static int STRING_h4 = 2131952317;
  
  public static int STRING_h5 = 2131952439;
  
  public static int STRING_h6 = 2131952563;
  
  public static int STRING_i = 2131951661;
  
  public static int STRING_i0 = 2131951720;
  
  public static int STRING_i1 = 2131951819;
  
  public static int STRING_i2 = 2131951891;
  
  public static int STRING_i3 = 2131951995;
  
  public static int STRING_i4 = 2131952321;
  
  public static int STRING_i5 = 2131952441;
  
  public static int STRING_i6 = 2131952571;
  
  public static int STRING_j = 2131951662;
  
  public static int STRING_j0 = 2131951721;
  
  public static int STRING_j1 = 2131951821;
  
  public static int STRING_j2 = 2131951893;
  
  public static int STRING_j3 = 2131951998;
  
  public static int STRING_j4 = 2131952322;
  
  public static int STRING_j5 = 2131952442;
  
  public static int STRING_j6 = 2131952575;
  
  public static int STRING_k = 2131951663;
  
  public static int STRING_k0 = 2131951722;
  
  public static int STRING_k1 = 2131951823;
  
  public static int STRING_k2 = 2131951896;
  
  public static int STRING_k3 = 2131951999;
  
  public static int STRING_k4 = 2131952323;
  
  public static int STRING_k5 = 2131952443;
  
  public static int STRING_k6 = 2131952576;
  
  public static int STRING_l = 2131951664;
  
  public static int STRING_l0 = 2131951723;
  
  public static int STRING_l1 = 2131951824;
  
  public static int STRING_l2 = 2131951897;
  
  public static int STRING_l3 = 2131952000;
  
  public static int STRING_l4 = 2131952324;
  
  public static int STRING_l5 = 2131952444;
  
  public static int STRING_l6 = 2131952577;
  
  public static int STRING_m = 2131951665;
  
  public static int STRING_m0 = 2131951724;
  
  public static int STRING_m1 = 2131951827;
  
  public static int STRING_m2 = 2131951898;
  
  public static int STRING_m3 = 2131952067;
  
  public static int STRING_m4 = 2131952328;
  
  public static int STRING_m5 = 2131952445;
  
  public static int STRING_m6 = 2131952580;
  
  public static int STRING_n = 2131951666;
  
  public static int STRING_n0 = 2131951725;
  
  public static int STRING_n1 = 2131951828;
  
  public static int STRING_n2 = 2131951907;
  
  public static int STRING_n3 = 2131952068;
  
  public static int STRING_n4 = 2131952329;
  
  public static int STRING_n5 = 2131952447;
  
  public static int STRING_n6 = 2131952581;
  
  public static int STRING_o = 2131951667;
  
  public static int STRING_o0 = 2131951726;
  
  public static int STRING_o1 = 2131951831;
  
  public static int STRING_o2 = 2131951908;
  
  public static int STRING_o3 = 2131952074;
  
  public static int STRING_o4 = 2131952330;
  
  public static int STRING_o5 = 2131952448;
  
  public static int STRING_o6 = 2131952594;
  
  public static int STRING_p = 2131951668;
  
  public static int STRING_p0 = 2131951731;
  
  public static int STRING_p1 = 2131951832;
  
  public static int STRING_p2 = 2131951941;
  
  public static int STRING_p3 = 2131952077;
  
  public static int STRING_p4 = 2131952333;
  
  public static int STRING_p5 = 2131952449;
  
  public static int STRING_q = 2131951669;
  
  public static int STRING_q0 = 2131951732;
  
  public static int STRING_q1 = 2131951839;
  
  public static int STRING_q2 = 2131951943;
  
  public static int STRING_q3 = 2131952085;
  
  public static int STRING_q4 = 2131952334;
  
  public static int STRING_q5 = 2131952450;
  
  public static int STRING_r = 2131951670;
  
  public static int STRING_r0 = 2131951733;
  
  public static int STRING_r1 = 2131951840;
  
  public static int STRING_r2 = 2131951944;
  
  public static int STRING_r3 = 2131952086;
  
  public static int STRING_r4 = 2131952335;
  
  public static int STRING_r5 = 2131952451;
  
  public static int STRING_s = 2131951671;
  
  public static int STRING_s0 = 2131951734;
  
  public static int STRING_s1 = 2131951842;
  
  public static int STRING_s2 = 2131951945;
  
  public static int STRING_s3 = 2131952087;
  
  public static int STRING_s4 = 2131952336;
  
  public static int STRING_s5 = 2131952452;
  
  public static int STRING_t = 2131951672;
  
  public static int STRING_t0 = 2131951735;
  
  public static int STRING_t1 = 2131951843;
  
  public static int STRING_t2 = 2131951946;
  
  public static int STRING_t3 = 2131952088;
  
  public static int STRING_t4 = 2131952337;
  
  public static int STRING_t5 = 2131952453;
  
  public static int STRING_u = 2131951673;
  
  public static int STRING_u0 = 2131951736;
  
  public static int STRING_u1 = 2131951846;
  
  public static int STRING_u2 = 2131951947;
  
  public static int STRING_u3 = 2131952089;
  
  public static int STRING_u4 = 2131952338;
  
  public static int STRING_u5 = 2131952454;
  
  public static int STRING_v = 2131951674;
  
  public static int STRING_v0 = 2131951737;
  
  public static int STRING_v1 = 2131951847;
  
  public static int STRING_v2 = 2131951948;
  
  public static int STRING_v3 = 2131952090;
  
  public static int STRING_v4 = 2131952339;
  
  public static int STRING_v5 = 2131952458;
  
  public static int STRING_w = 2131951675;
  
  public static int STRING_w0 = 2131951738;
  
  public static int STRING_w1 = 2131951848;
  
  public static int STRING_w2 = 2131951949;
  
  public static int STRING_w3 = 2131952091;
  
  public static int STRING_w4 = 2131952340;
  
  public static int STRING_w5 = 2131952459;
  
  public static int STRING_x = 2131951676;
  
  public static int STRING_x0 = 2131951739;
  
  public static int STRING_x1 = 2131951849;
  
  public static int STRING_x2 = 2131951950;
  
  public static int STRING_x3 = 2131952092;
  
  public static int STRING_x4 = 2131952342;
  
  public static int STRING_x5 = 2131952462;
  
  public static int STRING_y = 2131951677;
  
  public static int STRING_y0 = 2131951740;
  
  public static int STRING_y1 = 2131951850;
  
  public static int STRING_y2 = 2131951951;
  
  public static int STRING_y3 = 2131952093;
  
  public static int STRING_y4 = 2131952344;
  
  public static int STRING_y5 = 2131952463;
  
  public static int STRING_z = 2131951678;
  
  public static int STRING_z0 = 2131951741;
  
  public static int STRING_z1 = 2131951851;
  
  public static int STRING_z2 = 2131951952;
  
  public static int STRING_z3 = 2131952094;
  
  public static int STRING_z4 = 2131952345;
  
  public static int STRING_z5 = 2131952469;

  /**
   * From here on, each field reads the R.string field of the same name once, at class
   * initialization. A later change to that R field would not reach the copy stored here. If an
   * R.string entry is missing, this class fails to compile rather than failing at run time.
   */
  public static int ADD_WIDGET_BUTTON_ADD_WIDGET = R.string.ADD_WIDGET_BUTTON_ADD_WIDGET;

  public static int ADD_WIDGET_BUTTON_DISMISS = R.string.ADD_WIDGET_BUTTON_DISMISS;

  public static int ADD_WIDGET_GUIDE_BULLET_1 = R.string.ADD_WIDGET_GUIDE_BULLET_1;

  public static int ADD_WIDGET_GUIDE_BULLET_2 = R.string.ADD_WIDGET_GUIDE_BULLET_2;

  public static int ADD_WIDGET_GUIDE_BULLET_3 = R.string.ADD_WIDGET_GUIDE_BULLET_3;

  public static int ADD_WIDGET_GUIDE_SUBTITLE = R.string.ADD_WIDGET_GUIDE_SUBTITLE;

  public static int ADD_WIDGET_GUIDE_TITLE = R.string.ADD_WIDGET_GUIDE_TITLE;

  public static int add = R.string.add;

  public static int alertPercent = R.string.alertPercent;

  public static int alertPercentOfQuota = R.string.alertPercentOfQuota;

  public static int alertQuota = R.string.alertQuota;

  public static int alertQuotaOfTotal = R.string.alertQuotaOfTotal;

  public static int alert_amount_in_progress = R.string.alert_amount_in_progress;

  public static int alert_amount_reached = R.string.alert_amount_reached;

  public static int alert_daily_amount_in_progress = R.string.alert_daily_amount_in_progress;

  public static int alert_daily_amount_reached = R.string.alert_daily_amount_reached;

  public static int alert_percent_in_progress = R.string.alert_percent_in_progress;

  public static int alert_percent_in_progress_with_amount = R.string.alert_percent_in_progress_with_amount;

  public static int alert_percent_reached = R.string.alert_percent_reached;

  public static int alert_plan_in_progress = R.string.alert_plan_in_progress;

  public static int alert_plan_reached = R.string.alert_plan_reached;

  public static int alert_quota_invalid = R.string.alert_quota_invalid;

  public static int alerts_banner_button = R.string.alerts_banner_button;

  public static int alerts_banner_subtitle = R.string.alerts_banner_subtitle;

  public static int alwaysOnSupportSubtitle = R.string.alwaysOnSupportSubtitle;

  public static int alwaysOnSupportTitle = R.string.alwaysOnSupportTitle;

  public static int androidVersionUnsupported = R.string.androidVersionUnsupported;

  public static int application_ad_traffic_title = R.string.application_ad_traffic_title;

  public static int backgroundColorTitle = R.string.backgroundColorTitle;

  public static int billingCycle = R.string.billingCycle;

  public static int billingCycleAllTime = R.string.billingCycleAllTime;

  public static int billingCycleDaily = R.string.billingCycleDaily;

  public static int billingCycleHeader = R.string.billingCycleHeader;

  public static int billingCycleManualReset = R.string.billingCycleManualReset;

  public static int billingCycleMonthly = R.string.billingCycleMonthly;

  public static int billingCycleMonthlyWithTime = R.string.billingCycleMonthlyWithTime;

  public static int billingCycleTitle = R.string.billingCycleTitle;

  public static int billingCycleWeekly = R.string.billingCycleWeekly;

  public static int billingCycleYearly = R.string.billingCycleYearly;

  public static int billingSuccessButton = R.string.billingSuccessButton;

  public static int billingSuccessText = R.string.billingSuccessText;

  public static int billingSuccessTitle = R.string.billingSuccessTitle;

  public static int billing_cycle_title = R.string.billing_cycle_title;

  public static int billing_period_daily = R.string.billing_period_daily;

  public static int billing_period_monthly = R.string.billing_period_monthly;

  public static int billing_period_start = R.string.billing_period_start;

  public static int billing_period_weekly = R.string.billing_period_weekly;

  public static int billing_period_yearly = R.string.billing_period_yearly;

  public static int breakdownTitle = R.string.breakdownTitle;

  public static int cancel = R.string.cancel;

  public static int cancelButton = R.string.cancelButton;

  public static int channelDescription = R.string.channelDescription;

  public static int channelName = R.string.channelName;

  public static int chartDownload = R.string.chartDownload;

  public static int chartUpload = R.string.chartUpload;

  public static int custom = R.string.custom;

  public static int customAlertsTitle = R.string.customAlertsTitle;

  public static int daily = R.string.daily;

  public static int dailyLimitDescription = R.string.dailyLimitDescription;

  public static int dailyLimitTitle = R.string.dailyLimitTitle;

  public static int dataLimitSupportingText = R.string.dataLimitSupportingText;

  public static int dataLimitTitle = R.string.dataLimitTitle;

  public static int dataPlan = R.string.dataPlan;

  public static int dataPlanBadge = R.string.dataPlanBadge;

  public static int dataPlanTitle = R.string.dataPlanTitle;

  public static int dataSaveModeSubtitle = R.string.dataSaveModeSubtitle;

  public static int dataSaveModeTitle = R.string.dataSaveModeTitle;

  public static int data_plan_alert_description = R.string.data_plan_alert_description;

  public static int data_plan_alert_title = R.string.data_plan_alert_title;

  public static int data_plan_premium_text = R.string.data_plan_premium_text;

  public static int datasave_info_description = R.string.datasave_info_description;

  public static int datasave_info_point_1 = R.string.datasave_info_point_1;

  public static int datasave_info_point_2 = R.string.datasave_info_point_2;

  public static int datasave_info_point_3 = R.string.datasave_info_point_3;

  public static int datasave_info_subtitle = R.string.datasave_info_subtitle;

  public static int datasave_info_title = R.string.datasave_info_title;

  public static int dayOfMonthPickerSuffix = R.string.dayOfMonthPickerSuffix;

  public static int daysLeft = R.string.daysLeft;

  public static int daysUsed = R.string.daysUsed;

  public static int defaultSimName = R.string.defaultSimName;

  public static int delete = R.string.delete;

  public static int deleteWidgetMessage = R.string.deleteWidgetMessage;

  public static int deleteWidgetTitle = R.string.deleteWidgetTitle;

  public static int deviceInfoTitle = R.string.deviceInfoTitle;

  public static int deviceUsageTabTitle = R.string.deviceUsageTabTitle;

  public static int dialogTitle = R.string.dialogTitle;

  public static int differenceLabel = R.string.differenceLabel;

  public static int elapsedLabel = R.string.elapsedLabel;

  public static int emptyWidgetAction = R.string.emptyWidgetAction;

  public static int emptyWidgetMessage = R.string.emptyWidgetMessage;

  public static int emptyWidgetTitle = R.string.emptyWidgetTitle;

  public static int empty_plan_description = R.string.empty_plan_description;

  public static int featureHomeScreenWidget = R.string.featureHomeScreenWidget;

  public static int featureInternetSpeed = R.string.featureInternetSpeed;

  public static int featureInternetStatusBar = R.string.featureInternetStatusBar;

  public static int featureUnavailable = R.string.featureUnavailable;

  public static int featureUsageTracking = R.string.featureUsageTracking;

  public static int featureWidgetCustomization = R.string.featureWidgetCustomization;

  public static int feedback = R.string.feedback;

  public static int fifthPeriodTitle = R.string.fifthPeriodTitle;

  public static int firstPeriodTitle = R.string.firstPeriodTitle;

  public static int fourthPeriodTitle = R.string.fourthPeriodTitle;

  public static int friday = R.string.friday;

  public static int global_usage_title = R.string.global_usage_title;

  /**
   * Like every field in this class, helpUrl is declared int, so it holds the identifier taken from
   * R.string.helpUrl rather than the text itself; getting the text requires a resource lookup
   * through the Android Resources API.
   */
  public static int helpUrl = R.string.helpUrl;

  public static int homeScreenWidgetSubtitle = R.string.homeScreenWidgetSubtitle;

  public static int homeScreenWidgetTitle = R.string.homeScreenWidgetTitle;

  public static int imageGenerationLabel = R.string.imageGenerationLabel;

  public static int invalidColour = R.string.invalidColour;

  public static int manage = R.string.manage;

  public static int mbitSummaryDecimal = R.string.mbitSummaryDecimal;

  public static int mbitSummaryIec = R.string.mbitSummaryIec;

  public static int mobile = R.string.mobile;

  public static int mobileData = R.string.mobileData;

  public static int mobileNotRoaming = R.string.mobileNotRoaming;

  public static int mobileRoaming = R.string.mobileRoaming;

  public static int mobileSimText = R.string.mobileSimText;

  public static int mobileText = R.string.mobileText;

  public static int mobileTitle = R.string.mobileTitle;

  public static int modeCaption = R.string.modeCaption;

  public static int monday = R.string.monday;

  public static int monthly = R.string.monthly;

  public static int multiSimApi28Message = R.string.multiSimApi28Message;

  public static int multiSimUnsupported = R.string.multiSimUnsupported;

  public static int next = R.string.next;

  public static int noCustomAlerts = R.string.noCustomAlerts;

  public static int notGrantedLabel = R.string.notGrantedLabel;

  public static int noteTitle = R.string.noteTitle;

  public static int ok = R.string.ok;

  public static int optInBody = R.string.optInBody;

  public static int optInCancelButton = R.string.optInCancelButton;

  public static int optInConfirmButton = R.string.optInConfirmButton;

  public static int optInDescription = R.string.optInDescription;

  public static int optInDoneButton = R.string.optInDoneButton;

  public static int optInHelpUrl = R.string.optInHelpUrl;

  public static int optInNote = R.string.optInNote;

  public static int optInTitle = R.string.optInTitle;

  public static int periodSuffix = R.string.periodSuffix;

  public static int period_description_one_month = R.string.period_description_one_month;

  public static int period_description_one_year = R.string.period_description_one_year;

  public static int period_description_six_months = R.string.period_description_six_months;

  public static int period_title_one_month = R.string.period_title_one_month;

  public static int period_title_one_year = R.string.period_title_one_year;

  public static int period_title_six_months = R.string.period_title_six_months;

  public static int phoneStatePermissionMessage = R.string.phoneStatePermissionMessage;

  public static int phoneStatePermissionTitle = R.string.phoneStatePermissionTitle;

  public static int pinAppMessage = R.string.pinAppMessage;

  public static int plan = R.string.plan;

  public static int planComparisonBadge = R.string.planComparisonBadge;

  public static int planComparisonHeader = R.string.planComparisonHeader;

  public static int planComparisonSubtitle = R.string.planComparisonSubtitle;

  public static int planComparisonTitle = R.string.planComparisonTitle;

  public static int planConfigureButton = R.string.planConfigureButton;

  public static int planConfigureDescription = R.string.planConfigureDescription;

  public static int planConfigureTitle = R.string.planConfigureTitle;

  public static int planLabel = R.string.planLabel;

  public static int playStoreUnavailable = R.string.playStoreUnavailable;

  public static int premiumTitle = R.string.premiumTitle;

  public static int preparingFeedback = R.string.preparingFeedback;

  public static int proRequired = R.string.proRequired;

  public static int quotaNotSet = R.string.quotaNotSet;

  public static int remainingDaysFormat = R.string.remainingDaysFormat;

  public static int remainingLabel = R.string.remainingLabel;

  public static int removeButton = R.string.removeButton;

  public static int removeNotification = R.string.removeNotification;

  public static int roamingSimText = R.string.roamingSimText;

  public static int roamingSplitMessage = R.string.roamingSplitMessage;

  public static int roamingText = R.string.roamingText;

  public static int roamingTitle = R.string.roamingTitle;

  public static int saturday = R.string.saturday;

  public static int savings_prefix = R.string.savings_prefix;

  public static int secondPeriodTitle = R.string.secondPeriodTitle;

  public static int sendingDiagnostics = R.string.sendingDiagnostics;

  public static int set_up_plan = R.string.set_up_plan;

  public static int setup_subtitle = R.string.setup_subtitle;

  public static int setup_title = R.string.setup_title;

  public static int simMobile = R.string.simMobile;

  public static int simNotRoaming = R.string.simNotRoaming;

  public static int simRoaming = R.string.simRoaming;

  public static int skip = R.string.skip;

  public static int smart_data_warning_banner_button = R.string.smart_data_warning_banner_button;

  public static int smart_data_warning_banner_subtitle = R.string.smart_data_warning_banner_subtitle;

  public static int smart_data_warnings = R.string.smart_data_warnings;

  public static int smart_data_warnings_description = R.string.smart_data_warnings_description;

  public static int smart_data_warnings_setup_button = R.string.smart_data_warnings_setup_button;

  public static int smart_data_warnings_setup_description = R.string.smart_data_warnings_setup_description;

  public static int smart_data_warnings_setup_headline = R.string.smart_data_warnings_setup_headline;

  public static int smart_data_warnings_setup_title = R.string.smart_data_warnings_setup_title;

  public static int smart_data_warnings_toggle = R.string.smart_data_warnings_toggle;

  public static int snoozedUntilFormat = R.string.snoozedUntilFormat;

  public static int speedDownloadLabel = R.string.speedDownloadLabel;

  public static int speedUploadLabel = R.string.speedUploadLabel;

  public static int speedometerDisabledSummary = R.string.speedometerDisabledSummary;

  public static int speedometerUnavailableSummary = R.string.speedometerUnavailableSummary;

  public static int sunday = R.string.sunday;

  public static int terms_and_conditions = R.string.terms_and_conditions;

  public static int textColorTitle = R.string.textColorTitle;

  public static int textPromptsLabel = R.string.textPromptsLabel;

  public static int thirdPeriodTitle = R.string.thirdPeriodTitle;

  public static int thisWeek = R.string.thisWeek;

  public static int thursday = R.string.thursday;

  public static int topBarTitle = R.string.topBarTitle;

  public static int total = R.string.total;

  public static int totalLabel = R.string.totalLabel;

  public static int totalPeriod = R.string.totalPeriod;

  public static int tuesday = R.string.tuesday;

  public static int undo = R.string.undo;

  public static int unpinAppMessage = R.string.unpinAppMessage;

  public static int usageAccessAllowButton = R.string.usageAccessAllowButton;

  public static int usageAccessDescription = R.string.usageAccessDescription;

  public static int usageAccessDismissButton = R.string.usageAccessDismissButton;

  public static int usageAccessHelpButton = R.string.usageAccessHelpButton;

  public static int usageAccessTitle = R.string.usageAccessTitle;

  public static int usageAlertMessage = R.string.usageAlertMessage;

  public static int usageAlertTitle = R.string.usageAlertTitle;

  public static int usageAlertsChannelDescription = R.string.usageAlertsChannelDescription;

  public static int usageAlertsChannelName = R.string.usageAlertsChannelName;

  public static int usageAlertsSubtitle = R.string.usageAlertsSubtitle;

  public static int usageAlertsTitle = R.string.usageAlertsTitle;

  public static int usageInsightsSubtitle = R.string.usageInsightsSubtitle;

  public static int usageInsightsTitle = R.string.usageInsightsTitle;

  public static int usedAmountLabel = R.string.usedAmountLabel;

  public static int usedLabel = R.string.usedLabel;

  public static int voicePromptsLabel = R.string.voicePromptsLabel;

  public static int wednesday = R.string.wednesday;

  public static int weekNumber = R.string.weekNumber;

  public static int weekly = R.string.weekly;

  public static int widgetDeletedMessage = R.string.widgetDeletedMessage;

  public static int widgetHeaderTitle = R.string.widgetHeaderTitle;

  public static int widget_info_add_button = R.string.widget_info_add_button;

  public static int widget_info_body = R.string.widget_info_body;

  public static int widget_info_dismiss_button = R.string.widget_info_dismiss_button;

  public static int widget_info_label = R.string.widget_info_label;

  public static int widget_info_title = R.string.widget_info_title;

  public static int widgetsTabTitle = R.string.widgetsTabTitle;

  public static int wifi = R.string.wifi;

  public static int wifiData = R.string.wifiData;

  public static int wifiName = R.string.wifiName;

  public static int wifiText = R.string.wifiText;

  public static int wifiTitle = R.string.wifiTitle;

  public static int yearly = R.string.yearly;

  public static int youtubeOpenError = R.string.youtubeOpenError;
  /**
   * The FAQ fields come in question and answer pairs, each copied from its own R.string entry.
   * Adding a pair means defining both R.string resources before these fields will compile.
   */
  public static int more_faq_counting_question = R.string.more_faq_counting_question;
  public static int more_faq_counting_answer = R.string.more_faq_counting_answer;
  public static int more_faq_difference_question = R.string.more_faq_difference_question;
  public static int more_faq_difference_answer = R.string.more_faq_difference_answer;
  public static int more_faq_widget_question = R.string.more_faq_widget_question;
  public static int more_faq_widget_answer = R.string.more_faq_widget_answer;
  public static int more_faq_access_question = R.string.more_faq_access_question;
  public static int more_faq_access_answer = R.string.more_faq_access_answer;
  public static int more_faq_cycle_question = R.string.more_faq_cycle_question;
  public static int more_faq_cycle_answer = R.string.more_faq_cycle_answer;
  /**
   * This is the last assignment to run during class initialization; like the others, the field is
   * non-final and can be reassigned afterwards.
   */
  public static int quickSettingsTileUnsupportedSummary = R.string.quickSettingsTileUnsupportedSummary;
}
