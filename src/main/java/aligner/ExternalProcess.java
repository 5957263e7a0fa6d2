package aligner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Runs external command-line tools. The errors of a tool that writes its results to files named in
 * its own arguments are printed to standard error, not thrown, so callers get no signal that it
 * failed and its output file may be empty.
 */
public class ExternalProcess {

    /**
     * For tools that write their results to files named in their own arguments. Each array element
     * reaches the tool as one argument, so paths with spaces stay intact.
     */
    public void run(String[] command) {

        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader errorStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            StringBuilder errorMessage = new StringBuilder();
            Boolean error = false;

            // Standard error is read to end-of-stream before waitFor, so the tool cannot stall on
            // a full error pipe.
            while ((line = errorStream.readLine()) != null) {
                errorMessage.append(line).append("\n");
                error = true;
            }

            // Error text that contains "FINISHING DATA" is treated as normal progress output, and
            // the whole message is suppressed.
            if (error && !errorMessage.toString().contains("FINISHING DATA"))
                System.err.println(errorMessage);

            process.waitFor();
        } catch (IOException | InterruptedException exception) {
            System.err.println(exception.getMessage());
        }
    }

    /**
     * Each array element reaches the tool as one argument, so sequence names with spaces stay
     * intact.
     * @throws IOException if the tool cannot be started or ends with an error
     */
    public void run(String[] command, File alignmentsFile) throws IOException {

        try {
            Process process = new ProcessBuilder(command).start();
            this.writeOutput(process, alignmentsFile);
            if (process.exitValue() != 0)
                throw new IOException(String.join(" ", command) + " ended with an error");
        } catch (InterruptedException exception) {
            System.err.println(exception.getMessage());
        }
    }

    /**
     * The file is opened in append mode, so repeated calls add to earlier output. The method waits
     * for exit only after standard output ends.
     */
    private void writeOutput(Process process, File alignmentsFile) throws IOException, InterruptedException {
        BufferedReader outputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;

        try (PrintWriter output = new PrintWriter(new BufferedWriter(new FileWriter(alignmentsFile, true)))) {
            while ((line = outputStream.readLine()) != null)
                output.println(line);
        }

        process.waitFor();
    }
}
