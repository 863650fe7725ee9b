/*
 * Serves the pages and Ajax endpoints for protective-equipment send records of the logged-in staff
 * member's company: view, edit, clone, save, delete, import-template download and bulk import from
 * a spreadsheet. Most handlers take the company id and staff id from UserUtils and pass them to
 * the Dubbo-backed send record service, which loads, saves and deletes records. The import path
 * first fetches reference lists in parallel on the shared thread pool and builds lookup maps. It
 * then parses the uploaded workbook row by row into records with one detail each, collects every
 * row error into one HTML message, and saves only when no error was found. Private helpers resolve
 * a "name/number" person string and an equipment name, unit and protection level to ids.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.util.BeanMapUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecord;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendRecordDetail;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicWorkService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldSendRecordService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.ExportExcelUtils;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Mapped under the configurable adminPath prefix; every handler except the template download
 * carries the shield.edit permission.
 */
@Controller
@RequestMapping("${adminPath}/work/shield/send/record")
public class ShieldSendRecordController extends ControllerSupport{

    /**
     * getDetailById feeds the pages, insertOrUpdate receives each save together with the current
     * staff id and company id, and deleteById backs the delete endpoint.
     */
    @DubboReference
    IShieldSendRecordService shieldSendRecordService;
    /**
     * Supplies the company's equipment rule detail table, used both to fill the download template
     * and as the lookup list for matching imported equipment.
     */
    @DubboReference
    IShieldEquipRuleDetailService shieldEquipRuleDetailService;

    /**
     * Staff records whose staffBasicId links them to a basic-info record; import turns them into
     * the basic id to staff id map.
     */
    @DubboReference
    private IStaffInfoService staffInfoService;
    /**
     * Basic person data (real name, ID card) that queryUserId scans by name.
     */
    @DubboReference
    private IStaffBasicInfoService staffBasicInfoService;
    /**
     * Work records supplying the work number per staff id, the second kind of number queryUserId
     * accepts.
     */
    @DubboReference
    private IStaffBasicWorkService staffBasicWorkService;
    @DubboReference
    private ICompanyOrganizationService organizationServcie;

    /**
     * Shared pool on which importDetail runs its reference queries at the same time; the request
     * thread blocks on each Future until it completes.
     */
    @Autowired
    private ThreadPoolExecutor executor;


    /**
     * 根据主键获取明细信息
     * @param id
     * @param session
     * @param m
     * @return
     */
    @RequestMapping(value = "/view/{id}",method = RequestMethod.GET)
    @RequiresPermissions("shield.edit")
    public String view(@PathVariable Long id, HttpSession session, ModelMap m){
        ShieldSendRecord data=null;
        if(id != null){
            // 有id是查看
            data = shieldSendRecordService.getDetailById(id);
            // A record owned by another company is replaced by null, so the page receives no data
            // rather than another company's record.
            if(data != null && !UserUtils.getLoginStaffCompanyId().equals(data.getCid())){
                data = null;
            }
        }else {
            // 无id是新建
            data = new ShieldSendRecord();
        }
        m.put("data", data);
        // 使用枚举 传递单位计数方式给前台用
        m.put("countUnitEnums",ShieldCountUnitEnum.values());
        return "work/shield/shieldSend/record/send_record_info";
    }

    /**
     * 发放记录表管理 编辑/新建
     * @param data
     * @param requireType
     * @param session
     * @param m
     * @return
     */
    @RequestMapping(value = "/info",method = RequestMethod.GET)
    @RequiresPermissions("shield.edit")
    public String info(ShieldSendRecord data, Byte requireType, HttpSession session, ModelMap m){
        // With an id the bound request object is replaced by the stored record; without one, the
        // request parameters themselves become the form's initial data.
        if(data.getId() != null){
            // 有id是编辑，加载已有数据
            data = shieldSendRecordService.getDetailById(data.getId());
        }
        m.put("data", data);
        // requireType is passed to the edit page unchanged.
        m.put("requireType",requireType);
        // 使用枚举 传递单位计数方式给前台用
        m.put("countUnitEnums",ShieldCountUnitEnum.values());
        return "work/shield/shieldSend/record/send_record_edit";
    }

    /**
     * 明细数据 保存
     * @param session
     * @param record
     * @param requirerIds
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/info", method = RequestMethod.POST)
    @RequiresPermissions("shield.edit")
    public ResponseData<ShieldSendRecord> infoPost(HttpSession session, ShieldSendRecord record, String requirerIds){
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        // Set to true and never changed, so in both branches below the fetcher is the requirer.
        boolean isSelfFetch = true;

        // 如果是新建，只会保存一份明细
        // 如果是领用，则是根据勾选的人 保存多份明细
        List<ShieldSendRecordDetail> details = record.getDetails();
        // Every detail is saved as not yet fetched, whatever the form sent; a null detail list is
        // skipped.
        if (details != null){
            for (ShieldSendRecordDetail detail : details) {
                detail.setIsFetch(false);
            }
        }

        // requirerIds is a comma-separated id list and each id triggers a separate insertOrUpdate
        // of the same record object with requirerId and fetcher overwritten, e.g. "3,7" saves once
        // for 3 and once for 7. A non-numeric id makes parseLong throw NumberFormatException.
        if(requirerIds != null && requirerIds.length() > 0){
            String[] requireIdArr = requirerIds.split(",");
            for (String requireId : requireIdArr) {
                record.setRequirerId(Long.parseLong(requireId));
                if (isSelfFetch){
                    record.setFetcher(record.getRequirerId());
                }
                shieldSendRecordService.insertOrUpdate(record,staffId, cid);
            }
        }else{
            // Without requirerIds the requirer bound from the form is kept and also becomes the
            // fetcher.
            if (isSelfFetch){
                record.setFetcher(record.getRequirerId());
            }
            shieldSendRecordService.insertOrUpdate(record, staffId, cid);
        }

        ResponseData<ShieldSendRecord> data = new ResponseData<>();
        // The returned object is the instance passed to the service, so after a multi-requirer
        // save it carries the last requirer written.
        data.setResult(record);
        data.setContent("操作成功");
        return data;
    }

    /**
     * 发放记录表管理页面--克隆
     * @param id
     * @param session
     * @param m
     * @return
     */
    @RequiresPermissions("shield.edit")
    @RequestMapping(value = "/clone/{id}",method = RequestMethod.GET)
    public String clone(@PathVariable Long id, HttpSession session, ModelMap m){
        // A missing record or one owned by another company yields a blank record, so cloning
        // cannot copy another company's data.
        ShieldSendRecord record = shieldSendRecordService.getDetailById(id);
        if(record == null || !UserUtils.getLoginStaffCompanyId().equals(record.getCid())){
            record = new ShieldSendRecord();
        }
        //清除
        clearCloneInfo(record);
        // With id, requirer and requirer department cleared, the edit page shows the copied item
        // fields as a new entry needing a requirer.
        m.put("data", record);
        // 使用枚举 传递单位计数方式给前台用
        m.put("countUnitEnums",ShieldCountUnitEnum.values());
        return "work/shield/shieldSend/record/send_record_edit";
    }


    /**
     * 清除克隆的关键信息
     *
     * @param record 实体
     */
    private void clearCloneInfo(ShieldSendRecord record) {
        // Only these three fields are reset; details and all other fields stay as loaded.
        record.setId(null);
        record.setRequirerId(null);
        record.setRequireDeptId(null);
    }

    /**
     * 发放记录表管理页面--删除(单个)
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping(value="/del/{id}",method = RequestMethod.DELETE)
    @RequiresPermissions("shield.edit")
    public ResponseData<Long> ajax_delete(@PathVariable Long id, HttpSession session) {
        // Deletes by id alone; the response echoes the id back.
        shieldSendRecordService.deleteById(id);

        ResponseData<Long> data = new ResponseData<>();
        data.setResult(id);
        data.setContent("删除成功");
        return data;
    }

    /**
     * 下载模板
     * @param response
     * @param request
     */
    @RequestMapping(value = "/downloadImportTemplate", method = RequestMethod.GET)
    public void downloadImportTemplate(HttpServletResponse response, HttpServletRequest request) throws Exception {

        // The query parameter carries only the company id.
        ShieldEquipRuleDetail param = new ShieldEquipRuleDetail();
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);
        List<ShieldEquipRuleDetail> list = shieldEquipRuleDetailService.getDetailTable(param);

        String templateDirPath = super.getTemplateFilePath();
        String tempDirPath = super.getTempFilePath();
        // 文件名称
        String resultFileName = "防护用品发放导入模板.xls";
        // 源文件路径
        String template = "shield/shieldSendRecordDetailTemplate_3_1_1.xls";

        // 按实施单位选择专用模板
        String actualizeCompanyName = AppConfigHolder.getConfig("actualizeCompanyName");
         // A configured implementing-company name selects a dedicated template; any other or
         // missing value keeps the default file.
         if ("华东医药".equals(actualizeCompanyName)){
             template = "shield/24-014-shieldSendRecordDetailTemplateHuaDong.xls";
         }
        String templateFileName = templateDirPath + template;
        String resultFilePath = tempDirPath + resultFileName;

        // getDatas exposes the rule details to the template under the key infos.
        Map<String, Object> datas = getDatas(list);

        ExportExcelUtils.downloadByTemplate(resultFileName, templateFileName, datas, response, request);
    }

    
    /**
     * 批量添加防护用品发放
     *
     * @param sendId 发放记录表ids
     */
    @ResponseBody
    @RequestMapping(value = "/import", method = RequestMethod.POST)
    @RequiresPermissions("shield.edit")
    public ResponseData<Object> importArea(Long sendId, String ossUrl, Long fileId, HttpServletRequest request) throws Exception {
        ResponseData<Object> data = new ResponseData<>();
        // The response starts as failed, so the early return for a missing ossUrl reports failure.
        data.setState(ResponseStateEnum.fail);
        if (StringUtils.isEmpty(ossUrl)) {
            data.setContent("上传后的文件路径丢失");
            return data;
        }
        // 获取文件访问地址
        ossUrl = ossClientBean.getUrl(ossUrl);
        // The stored object key has just been turned into an accessible URL by the inherited
        // ossClientBean; importDetail reads the workbook from it.
        return importDetail(sendId, fileId, ossUrl, request);
    }

    /**
     * 导入详情
     * @param sendId
     * @param fileId
     * @param ossUrl
     * @param request
     * @return
     * @throws Exception
     */
    private ResponseData<Object> importDetail(Long sendId, Long fileId, String ossUrl, HttpServletRequest request) throws Exception {
        // Starts as success; it becomes fail once any row has produced a message, and content is
        // then replaced by the collected messages.
        ResponseData<Object> data = new ResponseData<>();
        data.setContent("success");
        data.setState(ResponseStateEnum.success);
        // 填充每一项的Id
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long userId = UserUtils.getLoginStaffId();

        ShieldEquipRuleDetail param = new ShieldEquipRuleDetail();
        param.setCid(cid);
        Date now = new Date();
        // 使用线程池并行查询
        Future<List<StaffInfo>> StaffInfoFuture = executor.submit(() -> staffInfoService.getAllByCid(cid));
        // The queries are submitted together and awaited below; get rethrows a task failure as
        // ExecutionException, which this method propagates.
        Future<List<StaffBasicInfo>> staffBasicInfosFuture = executor.submit(() -> staffBasicInfoService.getAllByCid(cid));
        Future<List<CompanyOrganization>> orgListFuture = executor.submit(() -> organizationServcie.getListByCid(cid));
        Future<List<ShieldEquipRuleDetail>> shieldListFuture = executor.submit(() -> shieldEquipRuleDetailService.getDetailTable(param));
        Future<List<StaffBasicWork>> staffWorkListFuture = executor.submit(() -> staffBasicWorkService.getAllByCid(cid));

        // 等待所有查询完成
        List<StaffInfo> staffList = StaffInfoFuture.get();
        List<StaffBasicInfo> staffBasicInfos = staffBasicInfosFuture.get();
        List<CompanyOrganization> orgList = orgListFuture.get();
        List<ShieldEquipRuleDetail> shieldList = shieldListFuture.get();
        List<StaffBasicWork> staffWorkList = staffWorkListFuture.get();

        // 处理数据
        // basicId - staffId
        Map<Long,Long> basicIdToStaffIdMap = new HashMap<>();
        // Staff without a basic id are left out, so a basic person with no linked staff record
        // cannot be resolved by work number.
        for (StaffInfo staffInfo : staffList) {
            if (staffInfo.getStaffBasicId() == null){
                continue;
            }
            // If two staff share a basic id the later one overwrites the earlier.
            basicIdToStaffIdMap.put(staffInfo.getStaffBasicId(),staffInfo.getId());
        }
        // staffId - 工号
        Map<Long,String> staffIdToWorNumMap = new HashMap<>();
        // Entries without staff id or work number are skipped; a later work record for the same
        // staff replaces the earlier one.
        for (StaffBasicWork staffBasicWork : staffWorkList) {
            if (staffBasicWork.getStaffId() == null || staffBasicWork.getWorkNo() == null){
                continue;
            }
            staffIdToWorNumMap.put(staffBasicWork.getStaffId(),staffBasicWork.getWorkNo());
        }

        // begin导入
        List<Integer> cellValidNumList = new ArrayList<>();
        cellValidNumList.add(0);
        List<Integer> colValidNumList = new ArrayList<>();
        colValidNumList.add(2);
        Map<String, ArrayList<ArrayList<String>>> contentMap = null;
        SysFileUtil.getFileById(fileId);
        // contentMap holds one list of rows per key, each row a list of cell strings.
        contentMap = ExcelUtil.getInstance().getContentFromUrl(ossUrl, cellValidNumList, colValidNumList);
        Iterator<Map.Entry<String, ArrayList<ArrayList<String>>>> iterator = contentMap.entrySet().iterator();
        //数据存储列表
        List<ShieldSendRecord> records = new ArrayList<>();
        // Gathers errors across all rows so the user sees the whole list at once rather than only
        // the first failure.
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            ArrayList<ArrayList<String>> list = iterator.next().getValue();
            // row
            for (int i = 0; i < list.size(); i++) {
                // Rows are labelled index plus 2, e.g. index 0 is reported as row 2, treating the
                // first data row as spreadsheet row 2.
                String lineMsg = "第" + (i + 2) + "行: ";
                // l是每一行的数据：发放对象、防护用品名称、保护等级、描述、型号、数量、单位、备注
                ArrayList<String> l = list.get(i);
                // 潜在的一条记录具有多个发放对象
                //领取对象 也就是发放对象
                String requireName = l.get(0);
                // An empty requirer is reported but processing continues with an empty name, so
                // the row's other cell errors are still collected.
                if (requireName == null || requireName.length() == 0) {
                    sb.append(lineMsg + "发放对象 具体名称 不能为空" + "<br/>");
                    requireName = "";
                }
                //全角转半角
                requireName = StringUtils.toDBC(requireName);
                // After full-width characters become half-width, a full-width semicolon splits
                // too; e.g. "A/1;B/2" yields two records sharing the same item cells.
                String[] requireNames = {requireName};
                if (requireName.contains(";")) {
                    requireNames = requireName.split(";");
                }
                // Each name produces its own record with one detail; records are listed before
                // validation, but any error later prevents every save.
                for (String name : requireNames) {
                    //设置领取记录信息
                    ShieldSendRecord record = new ShieldSendRecord();
                    records.add(record);
                    //数据初始化
                    record.setCid(cid);
                    record.setCreateBy(userId);
                    record.setFetchTime(now);
                    record.setCreateDate(now);
                    record.setUpdateBy(userId);
                    record.setUpdateDate(now);
                    record.setIsValid(true);
                    record.setSendId(sendId);//关联发放记录表
                    //根据名称查询人
                    Long requiredUserId = queryUserId(staffBasicInfos, name, staffIdToWorNumMap, basicIdToStaffIdMap);
                    if (requiredUserId == null && !StringUtils.isEmpty(name)) {
                        sb.append(lineMsg + "找不到该发放对象：" + name + ",请确认填写内容和格式正确" + "<br/>");
                    }
                    // Imported records always use requireType 1 with the requirer as fetcher.
                    record.setRequireType((byte) 1);//固定人员
                    record.setRequirerId(requiredUserId);
                    record.setFetcher(requiredUserId);

                    // 领取信息
                    if (l.size() > 7) {
                        String remark = l.get(7);
                        record.setRemark(remark);
                    }
                    //设置明细
                    List<ShieldSendRecordDetail> details = new ArrayList<>();
                    record.setDetails(details);
                    ShieldSendRecordDetail detail = new ShieldSendRecordDetail();
                    details.add(detail);
                    // 防护用品名称
                    String shieldName = l.get(1);
                    if (shieldName == null || shieldName.length() == 0) {
                        sb.append(lineMsg + "防护用品名称不能为空" + "<br/>");
                    }
                    // The protection level is only used to pick the equipment in queryShieldId.
                    String proLevel = l.get(2);//保护等级

                    String desc = l.get(3);//描述
                    // The detail's shieldName is taken from the description column, index 3; the
                    // name in index 1 only drives the lookup.
                    detail.setShieldName(desc);


                    String model = l.get(4);//型号
                    detail.setModel(model);

                    // 领取数量
                    String num = l.get(5);
                    // A blank or non-numeric quantity leaves fetchAmount unset and adds one of two
                    // messages; e.g. "3" sets 3, "3.5" gets the format message.
                    try {
                        detail.setFetchAmount(Integer.parseInt(num));
                    } catch (Exception e) {
                        if (num == null || num.length() == 0) {
                            sb.append(lineMsg + "领取数量不能为空" + "<br/>");
                        } else {
                            sb.append(lineMsg + "请按说明填写数量" + "<br/>");
                        }
                    }

                    // 单位计数方式
                    String unit = null;
                    // Unit is index 6; a row of exactly seven cells or fewer than that has no unit
                    // cell and is reported as missing.
                    if (l.size() >= 7) {
                        unit = l.get(6);
                    }
                    if (unit == null || unit.length() == 0) {
                        sb.append(lineMsg + "单位不能为空" + "<br/>");
                    }

                    // 查询防护用品是否存在
                    Long shieldId = queryShieldId(shieldList, shieldName, proLevel,unit);
                    if (shieldId == null && !StringUtils.isEmpty(shieldName)) {
                        sb.append(lineMsg + "找不到该防护用品:" + shieldName + ",请检查名称、保护等级和单位" + "<br/>");
                    }
                    detail.setShieldId(shieldId);//关联防护用品
                    // The unit name is stored as its enum code through
                    // ShieldCountUnitEnum.getCodeByName.
                    detail.setUnit(ShieldCountUnitEnum.getCodeByName(unit));//单位
                    detail.setCreateBy(userId);
                    detail.setUpdateBy(userId);
                    detail.setUpdateDate(now);
                    detail.setCreateDate(now);
                    detail.setIsValid(true);
                }
                   //设置错误状态
                   if (sb.length()>0){
                       // Checked after each spreadsheet row; once any error exists the response
                       // stays failed for the rest of the file.
                       data.setState(ResponseStateEnum.fail);
                   }
            }
        }
        //有错误数据
        if (data.getState().equals(ResponseStateEnum.fail)) {
            // All messages, separated by <br/>, go back as content and nothing is saved.
            data.setContent(sb.toString());
            return data;
        }
        //保存数据
        for (ShieldSendRecord record : records){
            // Reached only when the whole file produced no message; records are saved one service
            // call each, in read order.
            shieldSendRecordService.insertOrUpdate(record, userId, cid);
        }
        return data;
    }

    /**
     * 填充导出数据
     *
     * @param list 根据规则查出的 details部分 填充模板用
     * @return
     * @throws IllegalAccessException
     * @throws IntrospectionException
     * @throws InvocationTargetException
     */
    private Map<String, Object> getDatas(List<ShieldEquipRuleDetail> list) throws IllegalAccessException, IntrospectionException, InvocationTargetException {
        // The result has the single key infos; a null or empty list yields an empty infos list.
        Map<String, Object> paramDto = new HashMap<>();
        List<Map<String, Object>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            paramDto.put("infos", result);
            return paramDto;
        }
        for (ShieldEquipRuleDetail shield : list) {
            Map<String, Object> itemMap = BeanMapUtil.bean2Map(shield);
            if(shield.getCountUnitName() == null || shield.getCountUnitName().length() == 0){
                // Details without a unit name show the default 个, the same default queryShieldId
                // applies when matching imported units.
                itemMap.put("countUnitName","个");
            }
            result.add(itemMap);
        }
        paramDto.put("infos", result);
        return paramDto;
    }


    /**
     * Resolves "realName/number" to a staff id, where number is an ID card or a work number; e.g.
     * "A/1002" matches a basic-info record named A whose ID card is 1002 or whose linked staff has
     * work number 1002. Candidates are checked in list order and the first match wins, so people
     * with the same name are told apart only by the number.
     */
    private Long queryUserId(List<StaffBasicInfo> staffBasicInfos, String name, Map<Long,String> staffIdToWorNumMap,Map<Long,Long> basicIdToStaffIdMap) {
        //具体名称
        String[] strings = name.split("/");
        // A string without a slash or with more than one, such as "A/B/C", gives null.
        if(strings.length != 2){
            return null;
        }
        String realName = strings[0];
        //身份证或者工号
        String no = strings[1];

        if (realName == null || realName.length() == 0 || no == null || no.length() == 0) {
            return null;
        }
        String targetName = null;
        String targetIdCard = null;
        String targetWorkNo = null;
        for (StaffBasicInfo staffBasicInfo : staffBasicInfos) {
            //比较真实姓名
            targetName = staffBasicInfo.getRealName();
            if (targetName != null && targetName.equals(realName)) {
                //比较身份证
                targetIdCard = staffBasicInfo.getIdCard();
                if(no.equals(targetIdCard)){
                    // An ID card match returns at once; if this basic record has no linked staff
                    // the result is null without checking later candidates.
                    return basicIdToStaffIdMap.get(staffBasicInfo.getId());
                }

                //比较工号
                Long staffId = basicIdToStaffIdMap.get(staffBasicInfo.getId());
                if(staffId == null){
                    continue;
                }
                targetWorkNo = staffIdToWorNumMap.get(staffId);
                if(targetWorkNo != null && targetWorkNo.equals(no)){
                    return staffId;
                }
            }
        }
        return null;
    }

    /**
     * 根据导入的数据查询部门id
     * @param organizations
     * @param name
     * @return
     */
    private Long queryRequiredDeptId(List<CompanyOrganization> organizations, String name){
        // Exact match on organizationName, first match wins; an empty name or no match gives null.
        if(name == null || name.length() == 0){
            return null;
        }
        for (CompanyOrganization organization : organizations) {
            if(name.equals(organization.getOrganizationName())){
                return organization.getId();
            }
        }
        return null;
    }

    /**
     * 根据导入的数据查询防护用品id
     * @param shieldList
     * @param detailName
     * @param proLevel
     * @param unit
     * @return
     */
    private Long queryShieldId(List<ShieldEquipRuleDetail> shieldList, String detailName, String proLevel, String unit) {
        // Candidates must equal detailName exactly; the unit, then the protection level decide,
        // and the first candidate passing both is returned.
        if(detailName == null || detailName.length() == 0){
            return null;
        }
        for (ShieldEquipRuleDetail shield : shieldList) {
            if(detailName.equals(shield.getDetailName())){
                /*+------------------------------------------+
                  |                 1,比较单位                |
                  +------------------------------------------+*/
                // 个 副，控制单位，互斥
                String countUnitName = StringUtils.isEmpty(shield.getCountUnitName()) ? "个" : shield.getCountUnitName();
                // A missing unit name has already become 个, so the imported unit must equal the
                // candidate's unit name, e.g. an imported 个 matches a candidate with no unit set.
                if(countUnitName == null || countUnitName.length() <= 0){
                    if (unit == null || unit.length() == 0){
                        /*+------------------------------------------+
                          |             再比较 保护等级                |
                          +------------------------------------------+*/
                        if(shield.getProLevel() != null && shield.getProLevel().equals(proLevel)){
                            return shield.getId();
                        }else if((shield.getProLevel() == null || shield.getProLevel().length() == 0) && (proLevel == null || proLevel.length() == 0) ){
                            return shield.getId();
                        }
                    }
                }else if(countUnitName.equals(unit)){
                    /*+------------------------------------------+
                      |             再比较 保护等级                |
                      +------------------------------------------+*/
                    if(shield.getProLevel() != null && shield.getProLevel().equals(proLevel)){
                        // Levels match when equal, or when both are null or empty; e.g. an empty
                        // imported level matches a candidate with no level but not one with level
                        // 2.
                        return shield.getId();
                    }else if((shield.getProLevel() == null || shield.getProLevel().length() == 0) && (proLevel == null || proLevel.length() == 0) ){
                        return shield.getId();
                    }
                }
            }
        }

        // No candidate passed name, unit and level; importDetail then reports the item as not
        // found.
        return null;
    }
}
