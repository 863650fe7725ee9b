/*
 * Serves the screens and grid data for physical-check results. Page handlers put request
 * parameters or a loaded result into the ModelMap and return a view name. The @ResponseBody list
 * handlers copy the logged-in staff's company id into the query parameter, start the web data
 * scope and wrap the service's PageInfo in a JqGridData for the grid. Detail pages load a result
 * by id through the Dubbo result service and add the third-party organisation name from the
 * organisation service. The export handler fetches the company's abnormal list and fills an Excel
 * template with EasyExcel straight into the HTTP response.
 */
package cn.belrilia.web.controller.work.check;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.BeanMapUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhyCheckDataResultInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormal;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckRechckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSDInfo;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.beans.IntrospectionException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.cn.smarthse.modules.health.exception.HealthException;

import net.sf.jxls.exception.ParsePropertyException;
import net.sf.jxls.transformer.XLSTransformer;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("${adminPath}/work/check/data/result")
public class PhcPhysicalCheckDataResultController extends ControllerSupport {

    /** 健康体检检测结果 */
    @DubboReference
    private IPhcPhysicalCheckDataResultService phcPhysicalCheckDataResultService;
    /** 第三方机构 */
    @DubboReference
    private IThirdOrganizationService thirdOrganizationService;

    /**
     * Only renders the abnormal list page: pageIndex and session are not read, and param and year
     * go back into the model unchanged for the view.
     */
    @RequestMapping
    public String page_index(@RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
                             HttpSession session,
                             ModelMap m, PhcPhysicalCheckAbnormalParam param, Integer year) {
        logger.info("【】-汇总首页");
        m.put("param", param);
        m.put("year", year);
        return "work/check/result/abnormal_list";
    }

    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<PhcPhysicalCheckAbnormal> listData(HttpSession session,
                                                         JqGridParam gparam, PhcPhysicalCheckAbnormalParam param, Integer year) {
        // The company id always comes from the login, overwriting any cid the client sent with the
        // request.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        // A year sets both bounds, from the start of that year to the start of the next: for 2023,
        // beginTime is 2023-01-01 00:00 and endTime is 2024-01-01 00:00. With no year, any times
        // already bound onto param stay as they are.
        if (year != null) {
            param.setBeginTime(DateUtil.getDate(DateUtil.getLocalDateTime(year, 1, 1, 0, 0, 0)));
            param.setEndTime(DateUtil.getDate(DateUtil.getLocalDateTime(year + 1, 1, 1, 0, 0, 0)));
        }
        //设置数据权限，防止其他部门可以看到别的部门的信息
        UserUtils.startWebDataScope();
        PageInfo<PhcPhysicalCheckAbnormal> list = phcPhysicalCheckDataResultService.getAbnormalPageV3_1(gparam, param);
        JqGridData<PhcPhysicalCheckAbnormal> data = new JqGridData(list, gparam);
        return data;
    }

    /**
     * With no id, the request-bound object itself goes to the view; with an id, it is replaced by
     * the stored result, so other submitted fields are dropped. info, infoView and dealInfo differ
     * only in the view they return.
     */
    @RequestMapping(value = "/info", method = RequestMethod.GET)
    public String info(PhcPhysicalCheckDataResult data, HttpSession session, ModelMap m) {
        if (data.getId() != null) {
            data = phcPhysicalCheckDataResultService.getResultInfoById(data.getId());
        }
        setThirdOrgName(data);
        m.put("data", data);
        return "work/check/result/info";
    }

    @RequestMapping(value = "/info/view", method = RequestMethod.GET)
    public String infoView(PhcPhysicalCheckDataResult data, HttpSession session, ModelMap m) {
        if (data.getId() != null) {
            data = phcPhysicalCheckDataResultService.getResultInfoById(data.getId());
        }
        setThirdOrgName(data);
        m.put("data", data);
        return "work/check/result/info_view";
    }

    /**
     * Looks up the organisation by thirdOrgId and copies its name onto the result. A null result
     * or a missing thirdOrgId leaves the object untouched, and an id with no matching organisation
     * sets the name to null.
     */
    private void setThirdOrgName(PhcPhysicalCheckDataResult data) {
        if (data == null || data.getThirdOrgId() == null) {
            return;
        }
        ThirdOrganization org = thirdOrganizationService.getById(data.getThirdOrgId());
        data.setThirdOrgName(org==null?null:org.getName());
    }

    @RequestMapping(value = "/deal/info", method = RequestMethod.GET)
    public String dealInfo(PhcPhysicalCheckDataResult data, HttpSession session, ModelMap m) {
        if (data.getId() != null) {
            data = phcPhysicalCheckDataResultService.getResultInfoById(data.getId());
        }
        setThirdOrgName(data);
        m.put("data", data);
        return "work/check/result/deal_info";
    }

    @RequestMapping(value = "/deal/info2", method = RequestMethod.GET)
    public String dataResult2(ModelMap m, Long id) {
        // Loads the fuller PhyCheckDataResultInfo by id, then adds a masked id card number under
        // its own model key for display.
        PhyCheckDataResultInfo resultInfo = phcPhysicalCheckDataResultService.getCheckResultInfo(id);
        m.put("resultInfo", resultInfo);
        //处理身份证显示
        String idCardMask = IDCardUtil.idCardMask(resultInfo.getIdCard());
        m.put("idCardMask", idCardMask);
        return "work/check/result/deal_info2";
    }

    /**
     * Unlike the other detail pages, this one skips setThirdOrgName and puts the result under
     * resultInfo rather than data.
     */
    @RequestMapping(value = "/abnormal/info", method = RequestMethod.GET)
    public String abnormalInfo(PhcPhysicalCheckDataResult data, HttpSession session, ModelMap m) {
        if (data.getId() != null) {
            data = phcPhysicalCheckDataResultService.getResultInfoById(data.getId());
        }
        m.put("resultInfo", data);

        return "work/check/result/abnormal_info";
    }

    /**
     * Saves the handling details. The updater name is set on data before the call, while the staff
     * id and company id go in as separate arguments. The reply echoes the submitted object, not a
     * reloaded record.
     */
    @ResponseBody
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckDataResult> infoPost(HttpServletRequest request, PhcPhysicalCheckDataResult data) {
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        data.setUpdator(UserUtils.getLoginStaffName());
        phcPhysicalCheckDataResultService.updateDealInfo(data, staffId, cid);

        ResponseData<PhcPhysicalCheckDataResult> result = new ResponseData<>();
        result.setResult(data);
        result.setContent("操作成功");
        return result;
    }

    /**
     * resultIds reaches the recheck form as the raw string from the request; nothing is parsed or
     * checked here.
     */
    @RequestMapping(value = "/rechck/batch", method = RequestMethod.GET)
    public String rechckBatch(String resultIds, ModelMap m) {
        m.put("resultIds", resultIds);
        return "work/check/result/recheck_info";
    }

    /**
     * Both recheck posts take the company and staff from the login, never from the request, and
     * reply with the submitted object and a fixed success message.
     */
    @ResponseBody
    @RequestMapping(value = "rechck/batch/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckDataResult> rechckBatchPost(PhcPhysicalCheckDataResult data) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        phcPhysicalCheckDataResultService.rechckBatchPost(data, staffId, cid);

        ResponseData<PhcPhysicalCheckDataResult> result = new ResponseData<>();
        result.setResult(data);
        result.setContent("操作成功");
        return result;
    }

    @ResponseBody
    @RequestMapping(value = "rechck/info", method = RequestMethod.POST)
    public ResponseData<PhcPhysicalCheckRechckDataVO> rechckInfoPost(HttpServletRequest request, PhcPhysicalCheckRechckDataVO data) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        phcPhysicalCheckDataResultService.rechckInfoPost(data, staffId, cid);

        ResponseData<PhcPhysicalCheckRechckDataVO> result = new ResponseData<>();
        result.setResult(data);
        result.setContent("操作成功");
        return result;
    }

    /**
     * 按模板生成Excel文件
     * @param templateFileName 模板
     * @param resultFilePath 要保存的地址
     * @param transformer
     * @throws IOException
     * @throws ParsePropertyException
     * @throws InvalidFormatException
     */
    @SuppressWarnings("deprecation")
    private void insertImage2(String templateFileName, String resultFilePath, XLSTransformer transformer, List<PhcPhysicalCheckAbnormal> list)
            throws IOException, ParsePropertyException, InvalidFormatException, IllegalAccessException, InvocationTargetException, IntrospectionException {
        // Each row is turned into a property map, and the whole list is exposed to the jXLS
        // template under the key infos, so the template's expressions must use that name.
        Map<String, Object> paramDto = new HashMap<String, Object>();
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (PhcPhysicalCheckAbnormal report : list) {
            Map<String, Object> itemMap = BeanMapUtil.bean2Map(report);
            result.add(itemMap);
        }
        paramDto.put("infos", result);
        //读取template文件
        InputStream is = new FileInputStream(templateFileName);
        // The cast to HSSFWorkbook requires an old-format .xls template; an .xlsx template would
        // yield a different workbook type and fail the cast.
        HSSFWorkbook workBook = (HSSFWorkbook)transformer.transformXLS(is, paramDto);
        //直接生成文件
        OutputStream os = new FileOutputStream(resultFilePath);
        workBook.write(os);
        is.close();
        os.flush();
        os.close();
    }

    /**
     * Fills the xls template with the list and writes the result straight into the servlet output
     * stream, so no file is written to disk on this path.
     */
    private void insertImage(HttpServletResponse response, String templateFileName, String resultFilePath,String resultFileName, List<PhcPhysicalCheckAbnormal> list)
            throws IOException, InvalidFormatException, IllegalAccessException, InvocationTargetException, IntrospectionException {
        ServletOutputStream out = null;
        try {
            //读取template文件
            InputStream is = new FileInputStream(templateFileName);
            // Opening and at once closing the template works as an existence check. A missing file
            // throws FileNotFoundException here, before any header is set, and is reported as a
            // HealthException.
            is.close();
            //直接生成文件
            out = response.getOutputStream();
            // The file name is encoded to GBK bytes and those bytes are read back as ISO-8859-1,
            // so the header carries the raw GBK bytes of the Chinese name unchanged.
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(resultFileName.getBytes("GBK"), "ISO8859_1"));
            // The custom Long converter makes Long fields be written as text cells rather than
            // numbers. withTemplate makes the writer fill the template's placeholders instead of
            // building a sheet from scratch.
            ExcelWriter excelWriter = EasyExcel.write(out)
                    .registerConverter(new Converter<Long>() {
                        @Override
                        public Class supportJavaTypeKey() {
                            return Long.class;
                        }

                        @Override
                        public CellDataTypeEnum supportExcelTypeKey() {
                            return CellDataTypeEnum.STRING;
                        }

                        @Override
                        public Long convertToJavaData(ReadCellData cellData, ExcelContentProperty excelContentProperty, GlobalConfiguration globalConfiguration) throws Exception {
                            // When reading, a numeric string becomes a Long and anything else
                            // becomes null. A digit string beyond the Long range makes parseLong
                            // throw NumberFormatException.
                            if (StringUtils.isNumeric(cellData.getStringValue())) {
                                return Long.parseLong(cellData.getStringValue());
                            }
                            return null;
                        }

                        @Override
                        public WriteCellData convertToExcelData(Long o, ExcelContentProperty excelContentProperty, GlobalConfiguration globalConfiguration) throws Exception {
                            // A null value is written as an empty text cell rather than left out.
                            if (o != null) {
                                return new WriteCellData(o.toString());
                            }
                            return new WriteCellData("");
                        }
                    })
                    .withTemplate(templateFileName)
                    .build();
            WriteSheet writeSheet = EasyExcel.writerSheet()
                    .build();
            // fill writes the list into the template's placeholders. finish must follow it to
            // flush the workbook to the output stream before out is closed in finally.
            excelWriter.fill(list, writeSheet);
            excelWriter.finish();
        } catch(FileNotFoundException fe) {
            // Only a missing template is translated into a HealthException; every other exception
            // is rethrown unchanged by the next catch.
            throw new HealthException("系统找不到对应的文件");
        } catch(Exception e) {
            throw e;
        } finally {
            // The response stream is closed even on failure. A failure while closing is only
            // printed, so it never replaces the exception already in flight.
            if(out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 异常人员管理
     * @param response
     * @param param
     * @throws Exception
     */
    @RequestMapping(value = "/export")
    public void exportCheckPointMap(HttpServletResponse response, PhcPhysicalCheckAbnormalParam param) throws Exception{
        // Both directory paths come from ControllerSupport. Because the file names are appended by
        // plain concatenation, these paths must already end with a separator.
        String templateDirPath = super.getTemplateFilePath();
        String tempDirPath = super.getTempFilePath();

        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        List<PhcPhysicalCheckAbnormal> list = phcPhysicalCheckDataResultService.getAbnormalList(param);
        // A null or empty list returns without writing anything, so the client gets an empty
        // response instead of a file.
        if(list == null || list.size() == 0){
            return;
        }
        //目标
        String resultFileName = "异常人员处理清单.xls";
        //模板
        String templateFileName = templateDirPath + "checkAbnormalListTemplate.xls";

        //目标路径
        String resultFilePath = tempDirPath + resultFileName;
        Exception failure = null;
        try {
            // insertImage writes the whole workbook to the response, so on success the method ends
            // here.
            this.insertImage(response, templateFileName, resultFilePath, resultFileName, list);
            return;
        } catch (ParsePropertyException e) {
            logger.error(e.getMessage());
            failure = e;
        } catch (IOException e) {
            logger.error(e.getMessage());
            failure = e;
        } catch (InvalidFormatException e) {
            logger.error(e.getMessage());
            failure = e;
        }
        // Any exception caught above has already been logged and is rethrown here, so the request
        // still fails.
        if (failure != null)
            throw failure;
        BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream());
        //获取文件
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(resultFilePath));
        try {  
            //设置下载的文件名
            response.setHeader("Content-Disposition", "attachment;filename=" + new String(resultFileName.getBytes("GBK"), "ISO8859_1"));
            response.setContentType("application/octet-stream; charset=GBK");
            //写明要下载的文件的大小
            response.setHeader("Content-Length", String.valueOf(new File(resultFilePath).length()));
            //读取文件
            byte[] buff = new byte[1024];

            int bytesRead;
            //将文件内容写到输出流中
            while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
                bos.write(buff, 0, bytesRead);
            }  
        }finally {  
            if (bos != null){
                bos.close();  
            }
            if (bis != null){
                bis.close();  
            }
        }
    }

    /**
     * 单页ajax数据加载
     */
    @ResponseBody 
    @RequestMapping(value = "listSDData")
    public JqGridData<PhcDieaserUnprocessInfo> listSDData(HttpSession session, JqGridParam gparam,
                                               PhcPhysicalCheckAbnormalParam param, Integer endTime1) {
        // endTime1 is a year. Only an end bound is set, to the date DateUtils.getYearFirstDay
        // gives for that year, and no begin bound is set.
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(endTime1 != null){
            Date yearFirstDay = DateUtils.getYearFirstDay(endTime1);
            param.setEndTime(yearFirstDay);
        }
        param.setCid(cid);
        //设置数据权限，防止其他部门可以看到别的部门的信息
        UserUtils.startWebDataScope();
        PageInfo<PhcDieaserUnprocessInfo> list = phcPhysicalCheckDataResultService.getSDPage(gparam, param);
        JqGridData<PhcDieaserUnprocessInfo> data = new JqGridData(list, gparam);
        return data;
    }

    /**
     * 单页ajax数据加载
     */
    @ResponseBody 
    @RequestMapping(value = "listOCData")
    public JqGridData<PhcDieaserUnprocessInfo> listOCData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckAbnormalParam param, Integer endTime1) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        if(endTime1 != null){
            // Unlike listSDData, the year is advanced by one first: an endTime1 of 2023 becomes
            // getYearFirstDay(2024).
            param.setEndTime(DateUtils.getYearFirstDay(endTime1 + 1));
        }
        param.setCid(cid);
        //设置数据权限，防止其他部门可以看到别的部门的信息
        UserUtils.startWebDataScope();
        PageInfo<PhcDieaserUnprocessInfo> list = phcPhysicalCheckDataResultService.listOCData(gparam, param);
        JqGridData<PhcDieaserUnprocessInfo> data = new JqGridData(list, gparam);
        return data;
    }

    /**
     * 重新检查人员信息
     */
    @ResponseBody 
    @RequestMapping(value = "listRecheckData")
    public JqGridData<PhcDieaserUnprocessInfo> listRecheckData(HttpSession session, JqGridParam gparam, PhcPhysicalCheckAbnormalParam param) {
        // There is no date handling here; only the company id is forced from the login.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        //设置数据权限，防止其他部门可以看到别的部门的信息
        UserUtils.startWebDataScope();
        PageInfo<PhcDieaserUnprocessInfo> list = phcPhysicalCheckDataResultService.listRecheckData(gparam, param);
        JqGridData<PhcDieaserUnprocessInfo> data = new JqGridData(list, gparam);
        return data;
    }

    /**
     * The only handler in this class guarded by a permission, healthCheck.view. fromPage is passed
     * to the view untouched.
     */
    @RequiresPermissions("healthCheck.view")
    @RequestMapping(value = "/sd/view", method = RequestMethod.GET)
    public String view(Long resultId, String fromPage, ModelMap m) {
        PhcSDInfo data = phcPhysicalCheckDataResultService.getSDById(resultId);
        m.put("data", data);
        m.put("fromPage", fromPage);
        return "work/check/result/sd_info";
    }
}
