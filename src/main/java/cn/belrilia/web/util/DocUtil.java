/*
 * Fills FreeMarker templates loaded from the classpath with a data map. It sends the result to a
 * caller's writer, a named file, a servlet response stream, a temporary .doc or .docx file, or,
 * through docx4j, a PDF stream. The render methods other than createWord first set the shared
 * Configuration field (UTF-8, a class-relative template folder, a default object wrapper, ignored
 * template errors) and then load the template by name, so the folder set by the latest call is the
 * one in force. createPdf builds on createDocxFile, and generaDoc renders to disk before copying
 * to the response. These methods print errors and rethrow them as RuntimeException.
 */
package cn.belrilia.web.util;

import cn.belrilia.common.freemarker.OutPutDocStr;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import jakarta.servlet.ServletOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.docx4j.Docx4J;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;

public class DocUtil {
    /**
     * This field is shared by every method of the instance, and its settings persist between
     * calls. A shared variable such as outPutDocStr, once registered by one call, stays visible to
     * templates that generaDoc renders later, even though generaDoc does not register it itself.
     */
    private Configuration configuration = new Configuration();

    /**
     * Renders a template from the fixed default folder into w and closes w after processing, so
     * the caller must not write to it afterwards. Any failure is printed and rethrown wrapped in
     * RuntimeException.
     */
    public  void createDoc(Map<?,?>  dataMap,String templateName,Writer w) {
        try {
            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),"/com/witsafe/template/doc/shield");
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            // With the ignore handler, an error inside a template expression is skipped and
            // rendering goes on, so a missing value leaves a gap instead of aborting the document.
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            // Makes an OutPutDocStr instance callable from templates under the name outPutDocStr.
            configuration.setSharedVariable("outPutDocStr",new OutPutDocStr());
            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Renders to targetFile, streams that file to the servlet output, then deletes it. targetFile
     * must name a parent directory, because getParentFile is dereferenced; missing directories are
     * created first.
     */
    public void generaDoc(Map<?,?> dataMap,String templateName,String targetFile,ServletOutputStream servletOutputStream){
        File f = new File(targetFile);
        try {

            //创建目标文件所在目录
            if(!f.getParentFile().exists()){
                f.getParentFile().mkdirs();
            }

            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),"/com/witsafe/template/doc/shield");
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称

            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            Writer w = new OutputStreamWriter(new FileOutputStream(f),"utf-8"); //这个地方对应 doc编码  不考虑.doc 用gbk

            t.process(dataMap, w);
            w.close();

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            bis = new BufferedInputStream(new FileInputStream(f));
            bos = new BufferedOutputStream(servletOutputStream);

            byte[] buff = new byte[2048];
            int bytesRead;
            // Simple read/write loop.
            try {
                // read returns -1 at end of file and otherwise the count read, so each write
                // copies only the filled part; a 5000-byte file goes out as 2048, 2048 and 904
                // bytes.
                while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
                    bos.write(buff, 0, bytesRead);
                }
            } finally {
                // Runs even when copying fails, so the rendered file is removed once streaming has
                // been attempted.
                bis.close();
                //写完删除文件
                f.delete();
            }

            // Closing the buffered stream flushes its last bytes and also closes the servlet
            // output stream.
            bos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the rendered template from the default folder to targetFile as UTF-8. Unlike
     * generaDoc it creates no directories, so a missing parent makes FileOutputStream fail and the
     * error is rethrown.
     */
    public  void createDoc(Map<?,?>  dataMap,String templateName,String targetFile) {

        File f = new File(targetFile);
        try {

            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),"/com/witsafe/template/doc/shield");
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);

            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            Writer w = new OutputStreamWriter(new FileOutputStream(f),"utf-8"); //这个地方对应 doc编码  不考虑.doc 用gbk
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }

    /**
     * Same as the first Writer overload, but loads the template from the caller's classpath
     * folder, which then stays set on the Configuration.
     */
    public  void createDoc(Map<?,?>  dataMap,String templateName,Writer w,String templatePath) {
        try {
            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),templatePath);
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            configuration.setSharedVariable("outPutDocStr",new OutPutDocStr());
            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the rendered temporary file, which is deleted at JVM exit unless the caller deletes
     * it sooner.
     */
    public File createDocFile(Map<?,?>  dataMap,String templateName,String templatePath,String fileName) {
        File f = null;
        try {
            // createTempFile puts the file in the system temp directory with fileName as its
            // prefix. The prefix must be at least three characters long, or the
            // IllegalArgumentException is rethrown wrapped.
            f =File.createTempFile(fileName, ".doc");
            f.deleteOnExit();//退出JVM删除文件
            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),templatePath);
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            configuration.setSharedVariable("outPutDocStr",new OutPutDocStr());

            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            Writer w = new OutputStreamWriter(new FileOutputStream(f),"utf-8"); //这个地方对应 doc编码  不考虑.doc 用gbk
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        return f;
    }

    /**
     * Loads wordModel.ftl from the /com classpath folder, fills it with one fixed drillName entry
     * and writes it to a randomly numbered .doc file. The checked exceptions it catches are
     * printed rather than rethrown.
     */
    public void createWord(){
        Map<String,Object> dataMap = new HashMap<String,Object>();
        //将数据变成map  以后做成动态
        dataMap.put("drillName", "应急演练名称");

        configuration.setClassForTemplateLoading(this.getClass(),"/com");

        //模版加载
        Template t = null;
        try {
            t = configuration.getTemplate("wordModel.ftl");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The random double is appended with its decimal fraction, so a value such as 1234.5678
        // ends up whole in the file name.
        File outFile = new File("O:/outFilessa"+(Math.random()*10000)+".doc");
        Writer out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile)));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        //生成文件
        try {
            t.process(dataMap, out);
        } catch (TemplateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints each sheet of a fixed workbook to standard output, cells separated by tabs, with
     * indexes running from 0 up to the physical row and cell counts. Try-with-resources closes
     * both the stream and the workbook.
     */
    public static void showExcel() throws Exception {
        try (FileInputStream in = new FileInputStream(new File("e:/result.xlsx"));
             XSSFWorkbook workbook = new XSSFWorkbook(in)) {
            XSSFSheet sheet = null;

            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                sheet = workbook.getSheetAt(i);
                for (int j = 0; j < sheet.getPhysicalNumberOfRows(); j++) {
                    XSSFRow row = sheet.getRow(j);
                    for (int k = 0; k < row.getPhysicalNumberOfCells(); k++) {
                        System.out.print(row.getCell(k) + "\t");
                    }
                    System.out.println("---Sheet表" + i + "处理完毕---");
                }
            }
        }
    }

    /**
     * Like the three-argument file overload but with a caller-chosen template folder. templatePath
     * comes before targetFile, and since both are Strings, swapped arguments compile yet load from
     * the wrong folder.
     */
    public  void createDoc(Map<?,?>  dataMap,String templateName,String templatePath,String targetFile) {

        File f = new File(targetFile);
        try {

            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),templatePath);
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            configuration.setSharedVariable("outPutDocStr",new OutPutDocStr());
            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            Writer w = new OutputStreamWriter(new FileOutputStream(f),"utf-8"); //这个地方对应 doc编码  不考虑.doc 用gbk
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

    }

    /**
     * Same steps as createDocFile but with a .docx suffix; the caller receives the temporary file
     * and may delete it before JVM exit.
     */
    public File createDocxFile(Map<?,?>  dataMap,String templateName,String templatePath,String fileName) {
        File f = null;
        try {
            f =File.createTempFile(fileName, ".docx");
            f.deleteOnExit();//退出JVM删除文件
            configuration.setDefaultEncoding("UTF-8");
            configuration.setClassForTemplateLoading(this.getClass(),templatePath);
            configuration.setObjectWrapper(new DefaultObjectWrapper());
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
            configuration.setSharedVariable("outPutDocStr",new OutPutDocStr());

            Template t=configuration.getTemplate(templateName,"UTF-8");//模板名称
            if(t == null){
                throw new RuntimeException("模板不存在!");
            }
            Writer w = new OutputStreamWriter(new FileOutputStream(f),"utf-8"); //这个地方对应 doc编码  不考虑.doc 用gbk
            t.process(dataMap, w);
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        return f;
    }

    public void createPdf(Map<String,Object> dataMap,String templateName,String templatePath,String fileName,OutputStream outputStream) throws Exception {
        // The template must render content that docx4j can load as a docx package. The temp file
        // is deleted once conversion ends.
        File docxFile = createDocxFile(dataMap,templateName,templatePath,fileName);
        try {
            // Docx4J.load parses the temporary file as a Word package, and toPDF writes the PDF to
            // outputStream, which stays open for the caller to close. Failures from docx4j
            // propagate unwrapped.
            WordprocessingMLPackage mlPackage = Docx4J.load(docxFile);
            Docx4J.toPDF(mlPackage, outputStream);
        } finally {
            docxFile.delete();
        }
    }
}
