// Stand-in for the host platform's data layer: queries the table named after the entity over JDBC,
// on the database whose URL the system property "kd.db.url" names.
package kd.hr.hbp.business.servicehelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /** Rows matching all filters, each keyed by the field names as written in selectFields. */
    public DynamicObject[] queryOriginalArray(String selectFields, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        StringJoiner where = new StringJoiner(" AND ");
        for (QFilter filter : filters) {
            where.add(filter.toSql(params));
        }
        String sql = "SELECT " + selectFields + " FROM " + entityName + " WHERE " + where;
        String[] fields = selectFields.split(",");
        try (Connection connection = DriverManager.getConnection(System.getProperty("kd.db.url"));
                PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.size(); i++) {
                statement.setObject(i + 1, params.get(i));
            }
            List<DynamicObject> rows = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    DynamicObject row = new DynamicObject();
                    for (int i = 0; i < fields.length; i++) {
                        row.set(fields[i].trim(), resultSet.getObject(i + 1));
                    }
                    rows.add(row);
                }
            }
            return rows.toArray(new DynamicObject[0]);
        } catch (SQLException e) {
            throw new IllegalStateException("query on " + entityName + " failed", e);
        }
    }
}
