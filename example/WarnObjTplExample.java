/*
 * Example that plays the host platform: arguments are an operation key and template ids. Each id
 * becomes a template, the real WarnObjTplValidator runs on the batch, and every message recorded
 * against a template is printed, or that it passed. Scenes are read from the database that the
 * system property kd.db.url names.
 */
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hrcs.opplugin.validator.earlywarn.objtpl.WarnObjTplValidator;

public class WarnObjTplExample {

    public static void main(String[] args) throws UnsupportedEncodingException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        ExtendedDataEntity[] templates = new ExtendedDataEntity[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            DynamicObject template = new DynamicObject();
            template.set("id", Long.valueOf(args[i]));
            templates[i - 1] = new ExtendedDataEntity(template);
        }
        WarnObjTplValidator validator = new WarnObjTplValidator();
        validator.setOperateKey(args[0]);
        validator.setDataEntities(templates);
        validator.validate();
        for (ExtendedDataEntity template : templates) {
            List<String> messages = validator.getErrorMessages(template);
            if (messages.isEmpty()) {
                out.println(template.getBillPkId() + ": passed");
            }
            for (String message : messages) {
                out.println(template.getBillPkId() + ": " + message);
            }
        }
    }
}
