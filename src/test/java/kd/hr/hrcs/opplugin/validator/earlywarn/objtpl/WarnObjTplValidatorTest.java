/*
 * Tests WarnObjTplValidator against an in-memory H2 database that stands in for the host's scene
 * table. Before each test, createScenes points kd.db.url at the database and rebuilds its schema.
 * Each test then inserts rows into hrcs_warnscene, runs the validator on a batch of templates
 * under one operation key, and checks the messages recorded against each template. The validator
 * must be given its key and entities before validate() runs, and messages are read only after it
 * returns.
 */
package kd.hr.hrcs.opplugin.validator.earlywarn.objtpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

public class WarnObjTplValidatorTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
     * Without it, the schema built in createScenes would be gone before insertScene and the
     * validator open their own connections.
     */
    private static final String DB_URL = "jdbc:h2:mem:scenes;DB_CLOSE_DELAY=-1";

    @Before
    public void createScenes() throws SQLException {
        // This is set again before every test because failingQueryIsLoggedAndRecordsNothing
        // redirects the property to another database.
        System.setProperty("kd.db.url", DB_URL);
        try (Connection connection = DriverManager.getConnection(DB_URL)) {
            // The database outlives each test, so rows inserted by an earlier test must be cleared
            // before the table is recreated.
            connection.createStatement().execute("DROP ALL OBJECTS");
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/hrcs_warnscene.sql'");
        }
    }

    /**
     * The enable flag is stored as a string, and these tests use "1" for an enabled scene and "0"
     * for a disabled one.
     */
    private static void insertScene(long id, String name, long warnObjTpl, String enable) throws SQLException {
        try (Connection connection = DriverManager.getConnection(DB_URL);
                PreparedStatement statement = connection.prepareStatement(
                        "INSERT INTO hrcs_warnscene (id, name, warnobjtpl, enable) VALUES (?, ?, ?, ?)")) {
            statement.setLong(1, id);
            statement.setString(2, name);
            statement.setLong(3, warnObjTpl);
            statement.setString(4, enable);
            statement.executeUpdate();
        }
    }

    /**
     * The id becomes the entity's pk value, which is what getBillPkId returns.
     */
    private static ExtendedDataEntity template(long id) {
        DynamicObject template = new DynamicObject();
        template.set("id", id);
        return new ExtendedDataEntity(template);
    }

    private static WarnObjTplValidator validate(String operateKey, ExtendedDataEntity... templates) {
        WarnObjTplValidator validator = new WarnObjTplValidator();
        validator.setOperateKey(operateKey);
        validator.setDataEntities(templates);
        validator.validate();
        return validator;
    }

    @Test
    public void disableIsRefusedOnlyForTemplatesThatEnabledScenesReferTo() throws SQLException {
        // Template 5 is referred to by enabled scenes A and B and by disabled scene C. Template 7
        // is referred to only by disabled scene D, and template 0 by no scene at all.
        insertScene(1, "A", 5, "1");
        insertScene(2, "B", 5, "1");
        insertScene(3, "C", 5, "0");
        insertScene(4, "D", 7, "0");
        ExtendedDataEntity referred = template(5);
        ExtendedDataEntity onlyDisabled = template(7);
        ExtendedDataEntity zero = template(0);

        WarnObjTplValidator validator = validate("disable", referred, onlyDisabled, zero);

        List<String> messages = validator.getErrorMessages(referred);
        assertEquals(1, messages.size());
        String text = "可用状态预警场景%s引用了此预警对象模板，不允许禁用。";
        // Both scene names appear in a single message, and either order is accepted because the
        // test does not fix the order in which the validator lists scenes.
        assertTrue(messages.get(0), Arrays.asList(String.format(text, "“A”、“B”"), String.format(text, "“B”、“A”"))
                .contains(messages.get(0)));
        assertEquals(Collections.emptyList(), validator.getErrorMessages(onlyDisabled));
        assertEquals(Collections.emptyList(), validator.getErrorMessages(zero));
    }

    @Test
    public void deleteIsRefusedWhateverTheSceneStatus() throws SQLException {
        // Scene C is disabled, yet it must still block deleting template 7.
        insertScene(1, "C", 7, "0");
        ExtendedDataEntity referred = template(7);
        ExtendedDataEntity free = template(9);

        WarnObjTplValidator validator = validate("delete", referred, free);

        assertEquals(Collections.singletonList("删除失败，该预警对象模板已被预警场景“C”引用。"),
                validator.getErrorMessages(referred));
        assertEquals(Collections.emptyList(), validator.getErrorMessages(free));
    }

    @Test
    public void saveRunsNoCheck() throws SQLException {
        insertScene(1, "A", 5, "1");
        ExtendedDataEntity referred = template(5);

        // Scene A is enabled and refers to template 5, yet a save records nothing.
        assertEquals(Collections.emptyList(), validate("save", referred).getErrorMessages(referred));
    }

    @Test
    public void failingQueryIsLoggedAndRecordsNothing() {
        // A fresh in-memory database has no hrcs_warnscene table, so the scene query fails.
        System.setProperty("kd.db.url", "jdbc:h2:mem:noscenes");
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger(WarnObjTplValidator.class.getName());
        // The filter captures every record logged on this logger. Because add returns true, the
        // records are still published as well.
        logger.setFilter(records::add);
        try {
            ExtendedDataEntity referred = template(5);

            WarnObjTplValidator validator = validate("delete", referred);

            assertEquals(Collections.emptyList(), validator.getErrorMessages(referred));
            // Exactly one record is expected, and it must carry the thrown exception, which shows
            // the failure was logged rather than propagated.
            assertEquals(1, records.size());
            assertTrue(records.get(0).getThrown() != null);
        } finally {
            // The filter is removed so later tests do not collect into this list. kd.db.url needs
            // no reset here because createScenes sets it again.
            logger.setFilter(null);
        }
    }
}
