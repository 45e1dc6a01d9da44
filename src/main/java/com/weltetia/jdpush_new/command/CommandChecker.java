package com.weltetia.jdpush_new.command;

/**
 * Commands the client sends (requests) and the ones it accepts from the server (replies).
 */
public class CommandChecker {
    public static boolean isSendCommand(short command) {
        switch (command) {
            case 0: case 2100: case 2102: case 2104: case 2108: case 2110: case 2112: case 2115: case 2118:
                return true;
        }
        return false;
    }

    public static boolean isReceiveCommand(short command) {
        switch (command) {
            case 1: case 2103: case 2105: case 2109: case 2111: case 2113: case 2114:
                return true;
        }
        return false;
    }
}
