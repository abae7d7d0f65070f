/*
 * Tests that the PiiScrubber layout replaces the values of configured field names in JSON log
 * lines. Each test builds a Logback configuration as an XML string, logs through SLF4J with MDC
 * values set, and then reads the appender's log file back. The context is stopped before the file
 * is read. Each line is parsed as JSON and compared field by field.
 */
package com.evrinix.useful.logback;

import static org.junit.Assert.assertEquals;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

// Logback builds the layouts from XML, as a user's logback.xml does, and the events go through SLF4J.
public class PiiScrubberTest
{
    /**
     * Each appender writes to "<name>.log" here, and append is false, so a run overwrites the
     * previous file.
     */
    private static final File DIR = new File("target/pii-scrubber-test");

    /**
     * Rejecting trailing tokens makes a line fail to parse unless it holds exactly one JSON value.
     */
    private static final ObjectMapper JSON = new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    /**
     * This cast holds only when SLF4J is bound to Logback classic; the logger below belongs to
     * this same context.
     */
    private final LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

    private final Logger logger = LoggerFactory.getLogger("com.example.Shop");

    @After
    public void clear()
    {
        // Clearing the MDC stops values put by one test from showing up in the next test's events.
        MDC.clear();
        context.reset();
    }

    /**
     * The settings string is placed inside the layout element, so it adds child elements such as
     * field or memento. Line separators keep one event per line.
     */
    private static String appender(String name, String layout, String settings)
    {
        return "<appender name='" + name + "' class='ch.qos.logback.core.FileAppender'>"
            + "<file>" + new File(DIR, name + ".log").getPath() + "</file><append>false</append>"
            + "<encoder class='ch.qos.logback.core.encoder.LayoutWrappingEncoder'><layout class='" + layout + "'>"
            + "<jsonFormatter class='ch.qos.logback.contrib.jackson.JacksonJsonFormatter'/>"
            + "<appendLineSeparator>true</appendLineSeparator>" + settings
            + "</layout></encoder></appender>";
    }

    private static String scrubber(String name, String settings)
    {
        return appender(name, PiiScrubber.class.getName(), settings);
    }

    private void configure(String... appenders) throws JoranException
    {
        StringBuilder xml = new StringBuilder("<configuration>");
        StringBuilder refs = new StringBuilder();
        for(String appender : appenders)
        {
            xml.append(appender);
            // Splitting on single quotes puts the appender name at index 1, because the markup
            // starts with name='. For example, "<appender name='job' ..." gives "job".
            refs.append("<appender-ref ref='").append(appender.split("'")[1]).append("'/>");
        }
        xml.append("<root level='INFO'>").append(refs).append("</root></configuration>");
        // Resetting first drops appenders left by any earlier configuration, so only these
        // appenders receive events.
        context.reset();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        configurator.doConfigure(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private List<String> lines(String name) throws IOException
    {
        // Stopping the context closes the file appenders so their output is complete. Call this
        // only after all logging is done.
        context.stop();
        return Files.readAllLines(new File(DIR, name + ".log").toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void scrubsConfiguredMdcAndTopLevelFields() throws Exception
    {
        // Listing "logger" checks that top-level event fields are scrubbed as well as MDC entries;
        // each listed value becomes the memento "***".
        configure(scrubber("job", "<field>email</field><field>phone</field><field>logger</field><memento>***</memento>"));
        MDC.put("email", "ann@example.org");
        MDC.put("phone", "+44 20 7946 0000");
        // "order" is not listed, so its value must come through unchanged.
        MDC.put("order", "A-17");
        logger.info("order {} placed", "A-17");
        logger.warn("order {} shipped", "A-17");

        List<String> lines = lines("job");
        assertEquals(2, lines.size());
        String[] messages = {"order A-17 placed", "order A-17 shipped"};
        for(int i = 0; i < 2; i++)
        {
            JsonNode event = JSON.readTree(lines.get(i));
            assertEquals("***", event.get("mdc").get("email").asText());
            assertEquals("***", event.get("mdc").get("phone").asText());
            assertEquals("***", event.get("logger").asText());
            assertEquals("A-17", event.get("mdc").get("order").asText());
            assertEquals(messages[i], event.get("message").asText());
        }
    }

    @Test
    public void withoutFieldsTheOutputIsJsonLayouts() throws Exception
    {
        // With no field elements, the scrubber's output must match JsonLayout's output for the
        // same event, line for line.
        configure(scrubber("none", ""),
                  appender("plain", "ch.qos.logback.contrib.json.classic.JsonLayout", ""));
        MDC.put("email", "ann@example.org");
        logger.info("order {} placed", "A-17");

        List<String> scrubbed = lines("none");
        assertEquals(1, scrubbed.size());
        assertEquals(lines("plain"), scrubbed);
    }

    @Test
    public void quotesAndBackslashesStayValidJson() throws Exception
    {
        // The memento holds quotes and a backslash, so the output stays valid JSON only if the
        // replacement is escaped.
        configure(scrubber("escapes", "<field>email</field><memento>a \"b\" \\c</memento>"));
        MDC.put("email", "\"ann\" <ann@example.org>");
        // The message contains text that looks like an email field, but the assertion below
        // expects the message unchanged.
        logger.info("mail \"email\":\"{}\"", "ann@example.org");

        JsonNode event = JSON.readTree(lines("escapes").get(0));
        assertEquals("a \"b\" \\c", event.get("mdc").get("email").asText());
        assertEquals("mail \"email\":\"ann@example.org\"", event.get("message").asText());
    }
}
