/*
 * Stores the loudspeaker price as a single `Price:<number>` line in a file under the plugins
 * folder, and reads it back. Writing replaces the whole file, while reading first writes a default
 * price of 100 if the file is missing.
 */
package com.Garrato.LoudSpeaker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class ConfigManager {
    /**
     * Opening a FileWriter truncates the file, so each call leaves exactly one line.
     */
    public void makeConfig(int money){
        File f = new File("plugins/LoudSpeaker/config.yml");
        File fL = new File("plugins/LoudSpeaker");
        try {
            if (!f.exists()) {
                // 신규 파일 생성
                fL.mkdir();
                f.createNewFile();
            }
            BufferedWriter bw = new BufferedWriter(new FileWriter(f));
            bw.write("Price:"+money+"\n");

            bw.flush();
            bw.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readConfig(){
        File f = new File("plugins/LoudSpeaker/config.yml");
        File fL = new File("plugins/LoudSpeaker");
        try {
            // Any IOException from creating the default file is swallowed, so the read below then
            // fails with an unchecked exception instead.
            if (!f.exists()) {
                // 신규 파일 생성
                fL.mkdir();
                f.createNewFile();

                BufferedWriter bw = new BufferedWriter(new FileWriter(f));
                bw.write("Price:100"+"\n");
                bw.flush();
                bw.close();
            }
        } catch (IOException e) {
        }
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            return cutLine(br.readLine());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public int cutLine(String s){

            String[] a = s.split(":");

        // Splitting `Price:250` gives `["Price","250"]` and returns 250. A line without a colon or
        // with a non-numeric value throws.
        return Integer.parseInt(a[1]);
    }

}
