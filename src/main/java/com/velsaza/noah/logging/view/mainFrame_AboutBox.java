/*
 * Modal dialog owned by the given frame, built and packed entirely in the constructor. The caller
 * still has to make it visible, and the OK button's action disposes it.
 */
package com.velsaza.noah.logging.view;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help | About: the program's name and an OK button, sized by its contents.
 */
public class mainFrame_AboutBox extends JDialog implements ActionListener {
  JButton button1 = new JButton("OK");

  public mainFrame_AboutBox(Frame parent) {
    super(parent, "About", true);
    JLabel label = new JLabel("NOAH Logging Viewer");
    label.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
    JPanel buttons = new JPanel();
    buttons.add(button1);
    button1.addActionListener(this);
    getContentPane().add(label, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setResizable(false);
    // Packed after both panels are added, so the size fits the label with its 20/30 pixel border
    // plus the button row.
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
