// Stand-in for the maker's library class hob.hlc.util.GridBagConstraintsHOB (not available):
// a GridBagConstraints with the 11-argument constructor.
package hob.hlc.util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagConstraintsHOB extends GridBagConstraints {
    public GridBagConstraintsHOB(int gridx, int gridy, int gridwidth, int gridheight,
                                 double weightx, double weighty, int anchor, int fill,
                                 Insets insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
              insets, ipadx, ipady);
    }
}
