// Stand-in for the maker's library class hob.ssl.odsp.MsgShowDlg (not available): a modal message
// dialog with one line per element and one button per label. pnResult[0] receives the chosen
// button (1-based), or 0 when the window is closed.
package hob.ssl.odsp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class MsgShowDlg extends JDialog {

    /**
     * @param pobLines     one element per line: a String[] holding the line, or the text itself
     * @param bCatalogue   true: one button per label of pszButtons; false: one button,
     *                     pszButtons[0] or "OK" when that is empty
     * @param nIcon        the SwitchTo icon number shown beside the text (none when it has none)
     */
    public MsgShowDlg(Frame frame, SwitchTo switchTo, String szTitle, Object[] pobLines,
                      boolean bCatalogue, String[] pszButtons, int nIcon, int[] pnResult) {
        super(frame, szTitle, true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel text = new JPanel();
        text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
        text.setBorder(BorderFactory.createEmptyBorder(12, 16, 8, 16));
        if (pobLines != null) {
            for (Object ob : pobLines) {
                Object line = ob instanceof Object[] && ((Object[]) ob).length > 0 ? ((Object[]) ob)[0] : ob;
                text.add(new JLabel(line == null ? " " : line.toString()));
            }
        }
        Icon icon = switchTo == null ? null : switchTo.getHLSecuIcon(nIcon);
        if (icon != null) getContentPane().add(new JLabel(icon), BorderLayout.WEST);
        getContentPane().add(text, BorderLayout.CENTER);

        String[] pszLabels = pszButtons;
        if (!bCatalogue || pszLabels == null || pszLabels.length == 0) {
            String szLabel = pszButtons != null && pszButtons.length > 0 && pszButtons[0] != null
                && pszButtons[0].length() > 0 ? pszButtons[0] : "OK";
            pszLabels = new String[] { szLabel };
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 12, 8));
        for (int i = 0; i < pszLabels.length; i++) {
            final int nChoice = i + 1;
            JButton button = new JButton(pszLabels[i]);
            button.addActionListener(e -> {
                if (pnResult != null) pnResult[0] = nChoice;
                setVisible(false);
            });
            buttons.add(button);
            if (i == 0) getRootPane().setDefaultButton(button);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getContentPane().add(Box.createHorizontalStrut(280), BorderLayout.NORTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (pnResult != null) pnResult[0] = 0;
                setVisible(false);
            }
        });
        pack();
        setLocationRelativeTo(frame);
    }
}
