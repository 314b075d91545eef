// Stand-in for PD4ML's org.wellarel.pd4ml.PD4Constants (not served): page sizes in points, named as the options dialog lists them.
package org.wellarel.pd4ml;

import java.awt.Dimension;

public interface PD4Constants {
    Dimension A0 = new Dimension(2384, 3370);
    Dimension A1 = new Dimension(1684, 2384);
    Dimension A2 = new Dimension(1191, 1684);
    Dimension A3 = new Dimension(842, 1191);
    Dimension A4 = new Dimension(595, 842);
    Dimension A5 = new Dimension(420, 595);
    Dimension A6 = new Dimension(298, 420);
    Dimension A7 = new Dimension(210, 298);
    Dimension A8 = new Dimension(148, 210);
    Dimension A9 = new Dimension(105, 148);
    Dimension A10 = new Dimension(74, 105);
    Dimension ISOB0 = new Dimension(2835, 4008);
    Dimension ISOB1 = new Dimension(2004, 2835);
    Dimension ISOB2 = new Dimension(1417, 2004);
    Dimension ISOB3 = new Dimension(1001, 1417);
    Dimension ISOB4 = new Dimension(709, 1001);
    Dimension ISOB5 = new Dimension(499, 709);
    Dimension HALFLETTER = new Dimension(396, 612);
    Dimension LETTER = new Dimension(612, 792);
    Dimension TABLOID = new Dimension(792, 1224);
    Dimension LEDGER = new Dimension(1224, 792);
    Dimension NOTE = new Dimension(540, 720);
    Dimension LEGAL = new Dimension(612, 1008);
}
