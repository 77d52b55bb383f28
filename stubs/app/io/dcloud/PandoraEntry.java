// Stand-in for the web-app runtime SDK's entry activity (io.dcloud.PandoraEntry), which no registry serves.
// The entry's code is the app's own com.lorranor.www.motu.PandoraEntry; this adds nothing to it.
package io.dcloud;

public class PandoraEntry extends com.lorranor.www.motu.PandoraEntry {
}
