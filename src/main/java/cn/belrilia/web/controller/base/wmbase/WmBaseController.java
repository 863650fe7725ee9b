/*
 * Serves the warning-sign management pages and their AJAX endpoints, always scoped to the
 * logged-in staff member's company as resolved through UserUtils on each request. Page handlers
 * fill a Spring Model with the shared lookups from getWmBaseParam, plus a sign's content, photos,
 * harm factors and area, and then return a view name. Save handlers write the main WmBase record
 * first and then use its id to attach content rows, photo files and harm factors. signType selects
 * the content handling: 1 reads a list of contentId parameters and 2 reads a single content_id.
 * Other endpoints page the list for jqGrid, export it to Excel, and suggest harm factors and
 * warning contents for a chosen area and post.
 */
package cn.belrilia.web.controller.base.wmbase;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.wmbase.WmBase;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContent;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseContentList;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseFile;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;
import cn.belrilia.modules.health.entity.base.wmbase.WmContentType;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.wmbase.WmBaseTypeEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseContentService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseFileService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseHarmService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseListViewService;
import cn.belrilia.modules.health.service.base.wmbase.IWmBaseService;
import cn.belrilia.modules.health.service.base.wmbase.IWmContentTypeService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.cn.smarthse.modules.health.exception.BusinessException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 警示标识管理
 */
@Controller
@RequestMapping("${adminPath}/wmbase")
public class WmBaseController extends ControllerSupport {

    /**
     * Remote service proxies injected by Dubbo; apart from these references the controller keeps
     * no per-request state in fields.
     */
    @DubboReference
    private IWmBaseService wmBaseService;

    @DubboReference
    private IWmBaseListViewService wmBaseListViewService;

    @DubboReference
    private IWmContentTypeService wmContentTypeService;

    @DubboReference
    private IWmBaseContentService wmBaseContentService;

    @DubboReference
    private IWmBaseFileService wmBaseFileService;

    @DubboReference
    private IWmBaseHarmService wmBaseHarmService;

    @DubboReference
    private ICompanyAreaService companyAreaService;

    /**
     * Used only by index, to mark the warning-sign work as done for an area.
     */
    @DubboReference
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    /**
     * Used only by getWarningItemByAreaAndWork, to read the harm factors linked to an area or to
     * its child areas.
     */
    @DubboReference
    private IHarmfactorAreaService harmfactorAreaService;

    /**
     * Used only by getWarningItemByAreaAndWork, to fetch the warning text for each harm factor id.
     */
    @DubboReference
    private IOccupationalRiskFactorsService occupationalRiskFactorsService;

    /**
     * Used only by getWarningItemByAreaAndWork, to read the harm factors linked to a post.
     */
    @DubboReference
    IHarmfactorWorkService harmfactorWorkService;

    @Log(title = "获取警示标识列表", type = 2)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/index")
    public String index_deviceType(Model m, Long areaId, Byte signType) {
        // Renders the list page. When it is opened with an areaId, it also records the
        // WarningSigns business as complete for that single area, using the current staff and
        // company ids.
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // The template reads the type and list attributes, so they must be in the model before the
        // view renders.
        getWmBaseParam(m, cid);

        if (areaId != null) { // 标记该区域的警示标识业务已完成
            sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.WarningSigns, CoreWorkEnum.harmfactorManageArea, null,
                    staffId, cid, new Long[]{areaId});
        }

        // areaId and signType go back to the view unchanged, and a missing parameter stays null.
        m.addAttribute("areaId", areaId);

        m.addAttribute("signType", signType);

        return "base/wmbase/index";
    }

    @RequiresPermissions("warnmarkWmBase.view")
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<WmBaseListView> listData(HttpSession session, JqGridParam param, Boolean allse, Long areaId, Long signType) {
        // Each page query is scoped to the caller's company by writing cid into the grid
        // parameters before the service is called.
        Long cid = UserUtils.getLoginStaffCompanyId();
        param.setCid(cid);

        // 选择全部时清空区域和标识类型筛选
        if (allse != null && allse) {
            areaId = null;
            signType = null;
        }

        // The fourth filter argument is always null from this endpoint.
        PageInfo<WmBaseListView> list = wmBaseListViewService.getWmBaseListItemList(param, areaId, signType, null);
        JqGridData<WmBaseListView> data = new JqGridData<>(list, param);

        return data;
    }

    /**
     * 新增界面
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @RequestMapping(value = "add", method = RequestMethod.GET)
    public String page_add(HttpServletRequest request, HttpServletResponse response, Model model, String areaName, String surceBusinessId, String type, Byte signType) {
        // Builds the blank add form. An area is looked up by name within the company only when
        // areaName is non-empty, so a null or empty name leaves area unset. The type parameter is
        // exposed as types, because getWmBaseParam already uses the key type for the enum values.
        logger.info("警示标识管理》新增");
        Long cid = UserUtils.getLoginStaffCompanyId();

        if (null != areaName && !"".equals(areaName)) {
            CompanyArea area = companyAreaService.getAreaByName(areaName, cid);
            model.addAttribute("area", area);
        }
        model.addAttribute("surceBusinessId", surceBusinessId);
        model.addAttribute("types", type);
        model.addAttribute("signType", signType);
        // The photo date field starts at the current server time.
        model.addAttribute("photoDate", new Date());

        getWmBaseParam(model, cid);

        return "base/wmbase/add";
    }

    /**
     * Adds the lookups that every form page needs: all WmBaseTypeEnum values under type, and the
     * company's content types, fetched with the arguments null and 2, under list.
     */
    private void getWmBaseParam(Model model, Long cid) {
        // 标识类型
        WmBaseTypeEnum[] type = WmBaseTypeEnum.values();
        model.addAttribute("type", type);

        // 标识内容
        List<WmContentType> list = wmContentTypeService.getByCid(cid, null, 2);
        model.addAttribute("list", list);
    }

    /**
     * 新增
     */
    @Log(title = "警示标识新增", type = 20)
    @RequiresPermissions("warnmarkWmBase.edit")
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_add(HttpSession session,
                                       @ModelAttribute("wmBaseForm") WmBase wmbaseForm,
                                       Long content_id,
                                       HttpServletRequest request) {
        // Saves a new sign and then its child rows. Every child row is keyed by the id produced by
        // the first save.
        logger.info("ajax-【警示标识】-新增保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // Only a new record without an orgId gets the login org id. String concatenation turns
        // that value into a String.
        if (wmbaseForm.getId() == null && StringUtils.isEmpty(wmbaseForm.getOrgId())) {
            wmbaseForm.setOrgId("" + UserUtils.getOrgId());
        }

        // The service returns the saved entity, and reassigning it picks up the generated id. This
        // call must therefore come before any child insert.
        wmbaseForm = wmBaseService.addWithHistory(wmbaseForm, staffId, cid);
        Long wmbaseId = wmbaseForm.getId();// 主表id

        // A signType other than 1 or 2 saves no content row at all.
        if (wmbaseForm.getSignType() == 1) {
            // 标识内容
            String[] contentIds = request.getParameterValues("contentId");
            wmBaseContentService.adds(contentIds, wmbaseId, staffId, cid, wmbaseForm.getSignType());
        } else if (wmbaseForm.getSignType() == 2) {
            WmBaseContent content = new WmBaseContent();
            content.setBaseId(wmbaseId);
            content.setCtypeId(content_id);
            content.setSignType(wmbaseForm.getSignType());
            content = wmBaseContentService.add(content, staffId, cid);
        }


        // 图片
        String[] photoFileIds = request.getParameterValues("photoFileIds");
        // Photo file ids and harm factor ids are multi-valued request parameters, and each is
        // linked to the new sign id.
        wmBaseFileService.adds(photoFileIds, wmbaseId, staffId, cid);

        // 危害因素
        String[] harmfactorid = request.getParameterValues("harmfactorid");
        wmBaseHarmService.adds(harmfactorid, wmbaseId, staffId, cid);

        // The new sign id is the response result, so the client can refer to the created record.
        data.setResult(wmbaseId);
        return data;
    }

    /**
     * 编辑
     */

    @RequiresPermissions("warnmarkWmBase.edit")
    @RequestMapping(value = "edit/{id}", method = RequestMethod.GET)
    public String page_edit(@PathVariable("id") Long id, Model model) {
        // Loads a sign with its children for the edit form. Content is loaded as a list for
        // signType 1, as a single row matched by sign type for 2, and not at all for other values.
        logger.info("警示标识管理》警示标识修改页");
        Long cid = UserUtils.getLoginStaffCompanyId();

        getWmBaseParam(model, cid);

        WmBase wmbase = wmBaseService.getById(id);

        if (wmbase.getSignType() == 1) {
            List<WmBaseContent> contentList = wmBaseContentService.getListByWmBaseId(id);
            model.addAttribute("contentList", contentList);
        } else if (wmbase.getSignType() == 2) {
            WmBaseContent content = wmBaseContentService.getContentByWmBaseId(id, wmbase.getSignType());
            model.addAttribute("content", content);
        }

        List<WmBaseFile> files = wmBaseFileService.getListByWmBaseId(id);
        model.addAttribute("files", files);

        List<WmBaseHarm> harmList = wmBaseHarmService.getListByWmbaseId(id);
        model.addAttribute("harmList", harmList);

        CompanyArea area = companyAreaService.getById(wmbase.getAreaId());
        model.addAttribute("area", area);

        // A stored area name takes precedence. Otherwise it is rebuilt as the tree path text
        // followed directly by the area's own name, with no separator added here: a path "A-B-"
        // and a name "C" give "A-B-C".
        if (wmbase.getAreaName() == null) {
            String areaName = companyAreaService.getTreePathNameByAreaId(wmbase.getAreaId());
            wmbase.setAreaName(areaName + area.getAreaName());
        }
        model.addAttribute("wmbase", wmbase);

        return "base/wmbase/edit";
    }

    /**
     * 克隆页面
     *
     * @param id
     * @param model
     * @return
     */
    @Log(title = "克隆警示标识信息", type = 21)
    @RequiresPermissions("warnmarkWmBase.edit")
    @RequestMapping(value = "clone/{id}", method = RequestMethod.GET)
    public String page_clone(@PathVariable("id") Long id, Model model) {
        // Loads the same data as the edit page but renders the clone view, so the form starts from
        // an existing sign's values.
        logger.info("警示标识管理》警示标识修改页");
        Long cid = UserUtils.getLoginStaffCompanyId();

        getWmBaseParam(model, cid);

        WmBase wmbase = wmBaseService.getById(id);
        // The model keeps this object reference, so the area name filled in below is visible under
        // this key as well.
        model.addAttribute("wmbase", wmbase);

        if (wmbase.getSignType() == 1) {
            List<WmBaseContent> contentList = wmBaseContentService.getListByWmBaseId(id);
            model.addAttribute("contentList", contentList);
        } else if (wmbase.getSignType() == 2) {
            WmBaseContent content = wmBaseContentService.getContentByWmBaseId(id, wmbase.getSignType());
            model.addAttribute("content", content);
        }

        List<WmBaseFile> files = wmBaseFileService.getListByWmBaseId(id);
        model.addAttribute("files", files);

        List<WmBaseHarm> harmList = wmBaseHarmService.getListByWmbaseId(id);
        model.addAttribute("harmList", harmList);

        CompanyArea area = companyAreaService.getById(wmbase.getAreaId());
        model.addAttribute("area", area);

        if (wmbase.getAreaName() == null) {
            String areaName = companyAreaService.getTreePathNameByAreaId(wmbase.getAreaId());
            wmbase.setAreaName(areaName + area.getAreaName());
        }

        // Registers the same object again under the same key, which leaves the model unchanged.
        model.addAttribute("wmbase", wmbase);
        return "base/wmbase/clone";
    }

    /**
     * 修改
     */
    @RequiresPermissions("warnmarkWmBase.edit")
    @Log(title = "警示标识修改", type = 21)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/editSave", method = RequestMethod.POST)
    public ResponseData<Long> ajax_edit(HttpSession session,
                                        @ModelAttribute("wmBaseForm") WmBase wmbaseForm,
                                        Long content_id, Long contentid,
                                        HttpServletRequest request) {
        // Updates a sign in place and then refreshes its content, photos and harm factors. The
        // form must already carry the sign id, because the return value of the update is not used.
        logger.info("ajax-【警示标识】-修改保存");
        ResponseData<Long> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        if (wmbaseForm.getId() == null && StringUtils.isEmpty(wmbaseForm.getOrgId())) {
            wmbaseForm.setOrgId("" + UserUtils.getOrgId());
        }

        wmBaseService.updateWithHistory(wmbaseForm, staffId, cid);

        Long wmbaseId = wmbaseForm.getId();// 主表id

        // For signType 1, the posted contentId values go through the same adds call that addSave
        // uses.
        if (wmbaseForm.getSignType() == 1) {
            // 标识内容
            String[] contentIds = request.getParameterValues("contentId");
            wmBaseContentService.adds(contentIds, wmbaseId, staffId, cid, wmbaseForm.getSignType());
        } else if (wmbaseForm.getSignType() == 2) {
            // 先删除旧的内容
            WmBaseContent entity = new WmBaseContent();
            entity.setBaseId(wmbaseId);
            wmBaseContentService.delete(entity);

            WmBaseContent content = wmBaseContentService.getContentByWmBaseId(wmbaseId, wmbaseForm.getSignType());
            // When no row is found, a new one is built using the posted contentid as its id and
            // content_id as its type. Otherwise the found row gets both values and is updated.
            if (content == null) {
                content = new WmBaseContent();
                content.setId(contentid);
                content.setCtypeId(content_id);
                content.setSignType(wmbaseForm.getSignType());
                content.setBaseId(wmbaseId);
                wmBaseContentService.add(content, staffId, cid);
            } else {
                content.setId(contentid);
                content.setCtypeId(content_id);
                wmBaseContentService.update(content, staffId);
            }

        }


        // 图片
        String[] photoFileIds = request.getParameterValues("photoFileIds");
        wmBaseFileService.adds(photoFileIds, wmbaseId, staffId, cid);

        // 危害因素
        String[] harmfactorid = request.getParameterValues("harmfactorid");
        wmBaseHarmService.adds(harmfactorid, wmbaseId, staffId, cid);


        // Returns an empty ResponseData. Unlike addSave, no id is set as the result here.
        return data;
    }

    /**
     * 查看
     */
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "view/{id}", method = RequestMethod.GET)
    public String page_view(@PathVariable("id") Long id, Model model) {
        // Read-only counterpart of the edit page. It fills the same model keys and renders the
        // view template.
        logger.info("警示标识》查看");
        Long cid = UserUtils.getLoginStaffCompanyId();

        getWmBaseParam(model, cid);

        WmBase wmbase = wmBaseService.getById(id);

        if (wmbase.getSignType() == 1) {
            List<WmBaseContent> contentList = wmBaseContentService.getListByWmBaseId(id);
            model.addAttribute("contentList", contentList);
        } else if (wmbase.getSignType() == 2) {
            WmBaseContent content = wmBaseContentService.getContentByWmBaseId(id, wmbase.getSignType());
            model.addAttribute("content", content);
        }

        List<WmBaseFile> files = wmBaseFileService.getListByWmBaseId(id);
        model.addAttribute("files", files);

        List<WmBaseHarm> harmList = wmBaseHarmService.getListByWmbaseId(id);
        model.addAttribute("harmList", harmList);

        CompanyArea area = companyAreaService.getById(wmbase.getAreaId());
        model.addAttribute("area", area);

        if (wmbase.getAreaName() == null) {
            String areaName = companyAreaService.getTreePathNameByAreaId(wmbase.getAreaId());
            wmbase.setAreaName(areaName + area.getAreaName());
        }
        model.addAttribute("wmbase", wmbase);

        return "base/wmbase/view";
    }

    @RequiresPermissions("warnmarkWmBase.edit")
    @Log(title = "警示标识删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        // Deletes by id alone: a WmBase carrying only the id is passed to the service together
        // with the acting staff id.
        logger.info("ajax-警示标识》警示标识删除");

        Long staffId = UserUtils.getLoginStaffId();

        WmBase wmbase = new WmBase();
        wmbase.setId(id);
        wmBaseService.delete(wmbase, staffId);

        // Returns a raw ResponseData with no result set.
        return new ResponseData();
    }

    @Log(title = "警示标识导出", type = 24)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/export")
    public void legalExport(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Streams an .xls file straight to the response and renders no view.
        logger.info("ajax-【警示标识】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // The file name is the sheet title followed by today's date in yyyy-MM-dd form.
        String fileName = "警示标识" + dateFormat.format(new Date()) + ".xls";
        // Each entry pairs a column heading with a WmBaseListView field name, separated by a pipe.
        String[] colums = {"种类|signName", "作业区|areaName", "配置地点|positionAddr", "告知项目|nameChs", "警示内容|content", "负责人|managerName", "更新时间|upData"};

        Long cid = UserUtils.getLoginStaffCompanyId();
        // Exports every sign of the company. Grid filters and paging are not applied here.
        List<WmBaseListView> list = wmBaseListViewService.getWmbaseListByCid(cid);
        response.setContentType("application/vnd.ms-excel");
        // The name is encoded as GBK bytes and re-read as ISO-8859-1, so each GBK byte becomes one
        // header character and the raw GBK bytes reach the client.
        response.addHeader("Content-Disposition", "attachment; filename=" + new String(fileName.getBytes("gbk"), "iso8859-1"));
        ExportExcel<WmBaseListView> listexcel = new ExportExcel<>();
        listexcel.simpleExport2("警示标识", colums, list, response.getOutputStream());
    }

    /**
     * 查询区域和岗位对应的危害因素及警示内容
     *
     * @param areaId
     * @param workId
     * @param session
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getWarningItemByAreaAndWork", method = RequestMethod.POST)
    public ResponseData<WmBaseContentList> getWarningItemByAreaAndWork(Long areaId,
                                                                       Long workId,
                                                                       HttpSession session) {
        // Suggests harm factors and warning contents for an area and a post. It gathers factors
        // from the area, or from its direct children when the area has none, then from the post,
        // keeping one entry per harm name. It then turns their warnings into content types.
        logger.info("ajax-查询已选择区域和岗位对应的危害因素:" + areaId);
        ResponseData<WmBaseContentList> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();

        List<HarmfactorAreaVo> harmList = new ArrayList<>();
        WmBaseContentList wm = new WmBaseContentList();
        List<WmContentType> contentList = new ArrayList<>();

        try {
            StringBuffer warnings = new StringBuffer();

            if (areaId != null) {
                // Factors linked directly to the area come first.
                harmList = harmfactorAreaService.listHarmfactorArea(cid, areaId, null);

                // Child areas are consulted only when the area itself has no linked factors. Only
                // direct children from getChildrenListByPid are checked, not deeper levels.
                if (harmList == null || harmList.size() == 0) {
                    List<CompanyArea> areaList = companyAreaService.getChildrenListByPid(areaId);
                    if (areaList != null) {
                        for (CompanyArea area : areaList) {
                            // 子区域对应的危害因素
                            List<HarmfactorAreaVo> harmList1 = new ArrayList<>();
                            harmList1 = harmfactorAreaService.listHarmfactorArea(cid, area.getId(), null);
                            if (harmList1 != null) {
                                for (HarmfactorAreaVo vo : harmList1) {
                                    // Duplicates are matched by harm name against everything
                                    // gathered so far, and the first entry is kept. A child giving
                                    // noise and dust, followed by one giving dust and heat, yields
                                    // noise, dust and heat.
                                    Boolean ishave = false;
                                    for (HarmfactorAreaVo vo1 : harmList) {
                                        if (vo1.getHarmName().equals(vo.getHarmName())) {
                                            ishave = true;
                                            break;
                                        }
                                    }
                                    if (!ishave) {
                                        harmList.add(vo);
                                    }
                                }
                            }

                        }
                    }
                }
            }

            // Post factors are appended after the area factors and are deduplicated by name in the
            // same way. New entries carry only the name and the harm id.
            if (workId != null) {
                // 岗位对应的危害因素
                List<HarmfactorWorkSourceInfoVo> harms = harmfactorWorkService.getHarmfactorListByWork(cid, workId);
                if (harms != null) {
                    for (HarmfactorWorkSourceInfoVo harm : harms) {
                        Boolean ishave = false;
                        for (HarmfactorAreaVo vo1 : harmList) {
                            if (vo1.getHarmName().equals(harm.getHarmName())) {
                                ishave = true;
                                break;
                            }
                        }
                        if (!ishave) {
                            HarmfactorAreaVo vo = new HarmfactorAreaVo();
                            vo.setHarmName(harm.getHarmName());
                            vo.setHarmId(harm.getHarmId());
                            harmList.add(vo);
                        }
                    }
                }
            }

            if (harmList != null) {
                for (HarmfactorAreaVo vo : harmList) {
                    // Warnings are joined with commas: the first is appended bare and each later
                    // one with a leading comma, giving "w1,w2,w3".
                    if ("".equals(warnings.toString())) {
                        // 警示
                        String wain = occupationalRiskFactorsService.getWarnings(vo.getHarmId());
                        warnings.append(wain);
                    } else {
                        // 警示
                        String wain = occupationalRiskFactorsService.getWarnings(vo.getHarmId());
                        warnings.append("," + wain);
                    }
                }

                // The joined warning text selects the content types. With no harm factors, an
                // empty string is passed.
                contentList = wmContentTypeService.getWarnings(warnings.toString());
            }
            wm.setHarmList(harmList);
            wm.setContentList(contentList);
        } catch (BusinessException e) {
            throw new RuntimeException(e);
        }

        data.setResult(wm);
        return data;
    }

    @Log(title = "查看警示标识示例", type = 2)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/viewWmbaseExample")
    public String viewWmbaseExample(Model m, String contendIds) {
        // Builds example images for a comma-separated list of content type ids. An empty input
        // splits to a single empty token, which is skipped, so the list stays empty.
        List<WmContentType> resLis = new ArrayList<>();
        if (contendIds != null) {
            String[] contendId = contendIds.split(",");
            if (contendId != null && contendId.length > 0) {
                // 只取公共(cid 为 0)的标识内容
                Long cid = 0L;
                for (int i = 0; i < contendId.length; i++) {
                    if (contendId[i] != null && !contendId[i].equals("")) {
                        // Long.parseLong throws NumberFormatException for a non-numeric token,
                        // which ends the request.
                        WmContentType con = wmContentTypeService.getById(Long.parseLong(contendId[i]));
                        if (con != null && con.getCid().equals(cid)) {
                            // The picture number is the id minus 111, and only numbers up to 25
                            // are kept. Numbers below 10 are zero-padded: id 115 gives 4 and
                            // "B04_<content>.png", id 130 gives 19 and "B19_<content>.png", and id
                            // 140 gives 29 and is left out.
                            int picNum = con.getId().intValue() - 111;
                            if (picNum <= 25) {
                                if (picNum < 10) {
                                    String url = "B0" + picNum + "_" + con.getContent() + ".png";
                                    con.setPicUrl(url);
                                } else {
                                    String url = "B" + picNum + "_" + con.getContent() + ".png";
                                    con.setPicUrl(url);
                                }
                                resLis.add(con);
                            }

                        }
                    }
                }
            }
        }
        m.addAttribute("wmList", resLis);
        return "base/wmbase/wmbaseExample";
    }


    @Log(title = "查看警示标识示例常见要求", type = 2)
    @RequiresPermissions("warnmarkWmBase.view")
    @RequestMapping(value = "/viewCommonRequirement")
    public String viewCommonRequirement(Model m) {
        // Static page: nothing is added to the model.
        return "base/wmbase/commonRequirement";
    }

    /**
     * 图片预览
     *
     * @param picUrl
     * @return java.lang.String
     */
    @RequestMapping(value = "/showImg")
    public String showImg(Model m, String picUrl) {
        // The picture URL goes to the preview view exactly as received.
        m.addAttribute("picUrl", picUrl);
        return "base/wmbase/viewPicture";
    }

}
