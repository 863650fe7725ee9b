/*
 * Spring MVC controller for the archive module: it renders the archive pages, answers jqGrid list
 * requests, queues self-check and generation jobs, shows check results and previews, and serves
 * single and batch file downloads. Nearly every handler reads the logged-in staff's company id
 * from UserUtils and passes it to the Dubbo-referenced services, so rows are scoped to that
 * company. Check and generation requests first ask the service whether a matching job already
 * exists and only create one when none does. Batch downloads first drop records whose cid is not
 * the current company. They then resolve each record to a system file, fetch the files into a
 * fresh temp directory, zip them when there is not exactly one, stream the result to the injected
 * response and delete the directory afterwards.
 */
package cn.belrilia.web.controller.archive;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.generator.IdGen;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.ZipCompressorUtil;
import cn.belrilia.common.util.leak.ResponseLeakUtil;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.archive.ArchiveYear;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;
import cn.belrilia.modules.health.entity.base.staff.StaffInfoSearchParam;
import cn.belrilia.modules.health.entity.base.staff.StaffShowInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.service.archive.ArchiveViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDoc6UserViewService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemGroupService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService;
import cn.belrilia.modules.health.service.archive.IArchiveFilesService;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.modules.health.service.archive.IArchiveService;
import cn.belrilia.modules.health.service.archive.IArchiveYearService;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.train.ITrainArchiveService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.vo.archive.ArchiveJobCount;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 档案管理Controller
 */

@Controller
@RequestMapping(value = "${adminPath}/archive")
public class ArchiveController extends ControllerSupport {

    /**
     * Dubbo remote references. Every data read and write in this controller goes through these
     * proxies, so each handler costs at least one remote call, and loops that call them cost one
     * call per element.
     */
    @DubboReference
    IArchiveService archiveService;

    @DubboReference
    ArchiveViewService archiveViewService;

    @DubboReference
    IArchiveCheckService archiveCheckService;

    @DubboReference
    IArchiveCheckDetailService archiveCheckDetailService;

    @DubboReference
    IArchiveCheckItemService archiveCheckItemService;

    @DubboReference
    IArchiveCheckItemGroupService archiveCheckItemGroupService;

    @DubboReference
    IArchiveYearService archiveYearService;

    @DubboReference
    IArchiveFilesService archiveFilesService;

    @DubboReference
    IArchiveGeneratorService archiveGeneratorService;

    @DubboReference
    IArchiveFilesDetailViewService archiveFilesDetailViewService;

    @DubboReference
    IArchiveCheckDoc6UserViewService archiveCheckDoc6UserViewService;

    @DubboReference
    IArchiveFilesDetailService archiveFilesDetailService;

    @DubboReference
    private ITrainPlanService trainPlanService;

    @DubboReference
    private ITrainArchiveService trainArchiveService;

    @DubboReference
    private IStaffInfoService staffInfoService;

    @DubboReference
    private ICompanyService companyService;

    /**
     * Injected response that fileDownloadMore writes file bytes and headers to. The download
     * handlers take no response parameter, so this field is their only path to the client.
     */
    @Resource
    protected HttpServletResponse response;

    private static final String DOWN_LIST = ".downlist";

    private static final String CHARACTER_UTF_8 = "UTF-8";

    private static final char CHANGE_LINE = '\n';

    @Log(title = "档案管理首页", type = 2)
    @RequiresPermissions("doc.menu")
    @RequestMapping(method = RequestMethod.GET)
    public String page_archiveIndex(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        // The index page only lists the archive types. ArchiveType.values() is handed to the view
        // in enum declaration order.
        logger.info("档案管理首页");

        model.addAttribute("archiveList", ArchiveType.values());

        return "/archive/archive-home";
    }

    @RequestMapping(value = "archiveJobCount", method = RequestMethod.GET)
    public String getArchiveJobCount(Model model) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The job counts are fetched for the current company only. The same call is repeated on
        // every archive page below so each page can show the counts.
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/archiveJobCount";
    }

    /**
     * 档案一
     *
     * @param request
     * @param response
     * @param model
     * @return
     */

    @Log(title = "建设项目职业卫生“三同时”档案", type = 2)
    @RequiresPermissions("recordFile.1.view")
    @RequestMapping(value = "tsproject", method = RequestMethod.GET)
    public String page_archive_tsproject(HttpServletRequest request,
                                         HttpServletResponse response, Model model) {
        logger.info("档案管理-建设项目职业卫生“三同时”档案");
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Same company-scoped job counts as the other archive pages. The view for archive one is
        // tsproject rather than a doc1 list.
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/tsproject";
    }

    @RequiresPermissions("recordFile.1.view")
    @ResponseBody
    @RequestMapping("list/tsproject")
    public JqGridData<ArchiveView> list_archive_tsproject(JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The cid is always overwritten with the session company, so a cid sent by the grid
        // request cannot widen the result set.
        gparam.setCid(cid);

        // Archive one has its own service query, getDoc1, and returns ArchiveView rows rather than
        // the yearly rows that archives two to five use.
        PageInfo<ArchiveView> list = archiveViewService.getDoc1(gparam);

        JqGridData<ArchiveView> data = new JqGridData<>(list, gparam);
        return data;
    }

    /**
     * 档案二
     *
     * @param request
     * @param response
     * @param model
     * @return
     */
    @Log(title = "职业卫生管理档案", type = 2)
    @RequiresPermissions("recordFile.2.view")
    @RequestMapping(value = "doc2", method = RequestMethod.GET)
    public String page_archive_doc2(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        logger.info("档案管理-职业卫生管理档案");
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/doc2_list";
    }

    @RequiresPermissions("recordFile.2.view")
    @ResponseBody
    @RequestMapping("list/doc2")
    public JqGridData<ArchiveYear> list_archive_doc2(HttpSession session, JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // Archives two, three and four share getArchiveYearList. The ArchiveType constant passed
        // in is the only thing that selects which archive's yearly rows come back.
        PageInfo<ArchiveYear> list = archiveYearService.getArchiveYearList(gparam, ArchiveType.Archive2);

        JqGridData<ArchiveYear> data = new JqGridData<>(list, gparam);
        return data;
    }

    /**
     * 档案三
     *
     * @param request
     * @param response
     * @param model
     * @return
     */
    @Log(title = "职业卫生宣传培训档案", type = 2)
    @RequiresPermissions("recordFile.3.view")
    @RequestMapping(value = "doc3", method = RequestMethod.GET)
    public String page_archive_doc3(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        logger.info("档案管理-职业卫生宣传培训档案");

        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/doc3_list";
    }

    @RequiresPermissions("recordFile.3.view")
    @ResponseBody
    @RequestMapping("list/doc3")
    public JqGridData<ArchiveYear> list_archive_doc3(HttpSession session, JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        PageInfo<ArchiveYear> list = archiveYearService.getArchiveYearList(gparam, ArchiveType.Archive3);

        JqGridData<ArchiveYear> data = new JqGridData<>(list, gparam);
        return data;
    }

    /**
     * 档案四
     *
     * @param request
     * @param response
     * @param model
     * @return
     */
    @Log(title = "职业病危害因素监测与检测评价档案", type = 2)
    @RequiresPermissions("recordFile.4.view")
    @RequestMapping(value = "doc4", method = RequestMethod.GET)
    public String page_archive_doc4(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        logger.info("档案管理-职业病危害因素监测与检测评价档案");
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/doc4_list";
    }

    @RequiresPermissions("recordFile.4.view")
    @ResponseBody
    @RequestMapping("list/doc4")
    public JqGridData<ArchiveYear> list_archive_doc4(HttpSession session, JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        PageInfo<ArchiveYear> list = archiveYearService.getArchiveYearList(gparam, ArchiveType.Archive4);

        JqGridData<ArchiveYear> data = new JqGridData<>(list, gparam);
        return data;
    }

    /**
     * 档案五
     *
     * @param request
     * @param response
     * @param model
     * @return
     */
    @Log(title = "用人单位职业健康监护管理档案", type = 2)
    @RequiresPermissions("recordFile.5.view")
    @RequestMapping(value = "doc5", method = RequestMethod.GET)
    public String page_archive_doc5(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        logger.info("档案管理-用人单位职业健康监护管理档案");
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/doc5_list";
    }

    @RequiresPermissions("recordFile.5.view")
    @ResponseBody
    @RequestMapping("list/doc5")
    public JqGridData<ArchiveYear> list_archive_doc5(HttpSession session, JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // Archive five does not use getArchiveYearList with a type. It has its own
        // getArchiveYearDoc5List query, although it returns the same ArchiveYear rows.
        PageInfo<ArchiveYear> list = archiveYearService.getArchiveYearDoc5List(gparam);

        JqGridData<ArchiveYear> data = new JqGridData<>(list, gparam);
        return data;
    }

    @Log(title = "劳动者个人职业健康监护档案", type = 2)
    @RequiresPermissions("recordFile.6.view")
    @RequestMapping(value = "doc6", method = RequestMethod.GET)
    public String page_archive_doc6(HttpServletRequest request,
                                    HttpServletResponse response, Model model) {
        logger.info("档案管理-劳动者个人职业健康监护档案");

        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveJobCount archiveJobCount = archiveViewService.getArchiveJobCount(cid);
        model.addAttribute("archiveJobCount", archiveJobCount);
        return "/archive/doc6_list";
    }

    @RequiresPermissions("recordFile.6.view")
    @ResponseBody
    @RequestMapping("list/doc6")
    public JqGridData<Archive> list_archive_doc6(HttpSession session, JqGridParam gparam) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // Archive six lists Archive records by document type instead of yearly rows, so the grid
        // columns differ from archives two to five.
        PageInfo<Archive> list = archiveService.getArchiveByDocType(gparam, ArchiveType.Archive6);

        JqGridData<Archive> data = new JqGridData<>(list, gparam);
        return data;
    }

    @Log(title = "档案自检", type = 21)
    @ResponseBody
    @RequestMapping(value = "/check", method = RequestMethod.POST)
    public ResponseData<String> ajax_ArchiveCheck(String id, byte docType, String title) {
        // id is the archive's parameter value sent by the page and docType is the archive number
        // as a byte. Both are only passed through to the check service.
        logger.info("档案管理-发起检查-id={}, docType={}", id, docType);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // One pending check per company, docType and id. If the service reports an existing job, a
        // fail response with the message is returned and no second job is created.
        if (archiveCheckService.existCheckJob(cid, docType, id)) {
            return new ResponseData<>(ResponseStateEnum.fail, "档案正在自检中,请不要重复加入!");
        }

        // The last argument is the archive id. The generic endpoint passes null, and only the
        // archive five endpoint below supplies one.
        archiveCheckService.createCheckJob(cid, docType, id, staffId, title, null);

        return new ResponseData<>();
    }

    @Log(title = "档案自检", type = 21)
    @ResponseBody
    @RequestMapping(value = "/doc5/check", method = RequestMethod.POST)
    public ResponseData<String> ajax_ArchiveCheck_doc5(String id, byte docType, String title, String archiveId) {
        logger.info("档案管理-发起检查-id={}, docType={}", id, docType);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // Same duplicate rule as the generic check: the existence test uses cid, docType and id
        // only, so archiveId plays no part in detecting a duplicate.
        if (archiveCheckService.existCheckJob(cid, docType, id)) {
            return new ResponseData<>(ResponseStateEnum.fail, "档案正在自检中,请不要重复加入!");
        }

        // Unlike the generic check, the caller's archiveId is forwarded, which lets the archive
        // five job be tied to a specific Archive record.
        archiveCheckService.createCheckJob(cid, docType, id, staffId, title, archiveId);

        return new ResponseData<>();
    }

    @Log(title = "档案生成", type = 21)
    @ResponseBody
    @RequestMapping(value = "/generator", method = RequestMethod.POST)
    public ResponseData<String> ajax_generator(String id, byte docType, String title) {
        logger.info("档案管理-生成档案-id={}, docType={}", id, docType);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        // Generation jobs follow the same rule as checks. A second request for the same cid,
        // docType and id while one exists is answered with fail and nothing is queued.
        if (archiveGeneratorService.existGeneratorJob(cid, docType, id)) {
            return new ResponseData<>(ResponseStateEnum.fail, "档案正在生成,请不要重复加入!");
        }

        // The archive id is null here, and only the archive five generator endpoint forwards one.
        archiveGeneratorService.createGeneratorJob(cid, docType, id, staffId, title, null);

        return new ResponseData<>();
    }

    @Log(title = "档案生成", type = 21)
    @ResponseBody
    @RequestMapping(value = "/doc5/generator", method = RequestMethod.POST)
    public ResponseData<String> ajax_generator_doc5(String id, byte docType, String title, String archiveId) {
        logger.info("档案管理-生成档案-id={}, docType={}", id, docType);
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();

        if (archiveGeneratorService.existGeneratorJob(cid, docType, id)) {
            return new ResponseData<>(ResponseStateEnum.fail, "档案正在生成,请不要重复加入!");
        }

        // archiveId is forwarded, but the duplicate test above still looks only at cid, docType
        // and id.
        archiveGeneratorService.createGeneratorJob(cid, docType, id, staffId, title, archiveId);

        return new ResponseData<>();
    }

    @Log(title = "查看自检详情", type = 2)
    @RequestMapping(value = "check/detail/{id}", method = RequestMethod.GET)
    public String page_archive_check_detail(@PathVariable("id") Long docCheckId, Model model) {
        logger.info("档案管理-查看自检详情-详情ID={}", docCheckId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        ArchiveCheck archiveCheck = archiveCheckService.getById(docCheckId);
        // The check record must exist and belong to the current company. Otherwise none of the
        // attributes below are added and the same detail view renders with an empty model.
        if (archiveCheck != null && archiveCheck.getCid().equals(cid)) {
            // The stored byte docType is mapped back to its ArchiveType so the view can show which
            // archive was checked. The groups loaded next are those configured for that same
            // docType.
            ArchiveType archiveType = ArchiveType.getArchiveType(archiveCheck.getDocType());
            List<ArchiveCheckItemGroup> itemGroupList = archiveCheckItemGroupService.getCheckItemGroupByDoctype(archiveCheck.getDocType());
            List<ArchiveCheckDetail> detailList = archiveCheckDetailService.getListByArchiveCheckId(archiveCheck.getId());
            // The map goes from check group id to the number of unqualified details in that group.
            // For example, three failing details whose items sit in group 5 and one in group 8
            // give {5: 3, 8: 1}. Groups with no failures get no entry.
            Map<Long, AtomicInteger> map = new HashMap<>();
            for (ArchiveCheckDetail checkItemDetail : detailList) {
                // Each detail triggers its own item lookup, so a check with forty details makes
                // forty remote calls. The loaded item is attached to the detail for the view.
                ArchiveCheckItem checkItem = archiveCheckItemService.getById(checkItemDetail.getDocCheckItemId());
                // Only details whose qualified flag is false are counted. The URL rewrite below
                // runs for every detail, qualified or not.
                if (!checkItemDetail.getDocCheckResultQualified()) {
                    AtomicInteger retryAtomicCount = map.get(checkItem.getDocCheckGroupId());
                    if (retryAtomicCount == null) {
                        retryAtomicCount = new AtomicInteger(1);
                        map.put(checkItem.getDocCheckGroupId(), retryAtomicCount);
                    } else {
                        // 自检项组
                        retryAtomicCount.incrementAndGet();
                        map.put(checkItem.getDocCheckGroupId(), retryAtomicCount);
                    }
                }
                // 替换url
                String fullurl = CommonUtil.urlReplace(checkItem.getDocCheckUrl(), "id", checkItemDetail.getDocParamValue());
                checkItem.setDocCheckUrl(fullurl);
                checkItemDetail.setCheckItem(checkItem);
            }
            // The archive is loaded by the id stored on the check record, not by anything in the
            // request.
            Archive archive = archiveService.getById(archiveCheck.getArchiveId());
            model.addAttribute("archive", archive);
            model.addAttribute("checkItemGroupmap", map);
            model.addAttribute("archiveType", archiveType);
            model.addAttribute("itemGroupList", itemGroupList);
            model.addAttribute("archiveCheck", archiveCheck);
            model.addAttribute("detailList", detailList);
        }
        return "/archive/archive-detail";
    }

    @RequestMapping(value = "tsproject/check/detail/{id}", method = RequestMethod.GET)
    public String page_archive_tsproject_check_detail(Model model, @PathVariable("id") String docParamValue) {
        logger.info("档案管理-档案一， 已完成项目查看自检详情-详情");
        // Archive one is hard-wired here: both the type and the item groups come from docType 1,
        // and no stored check record is read.
        ArchiveType archiveType = ArchiveType.getArchiveType((byte) 1);

        List<ArchiveCheckItemGroup> itemGroupList = archiveCheckItemGroupService.getCheckItemGroupByDoctype((byte) 1);
        Map<Long, AtomicInteger> map = new HashMap<>();
        // A transient Archive is built instead of loading one, carrying only docType 1 and the
        // path value, so the shared detail view has an archive to display.
        Archive archive = new Archive();
        archive.setDocType((byte) 1);
        archive.setDocParamValue(docParamValue);
        model.addAttribute("archive", archive);

        // Group 107 is given a fixed count of 1, however many of its items are listed below. No
        // other group gets a count.
        map.put(107L, new AtomicInteger(1));
        // All items configured for docType 1 are loaded, but only those in group 107 become rows.
        // If the list is null or empty, detailList is never added to the model.
        List<ArchiveCheckItem> acheckItemList = archiveCheckItemService.getItemListByType((byte) 1);
        if (acheckItemList != null && !acheckItemList.isEmpty()) {
            List<ArchiveCheckDetail> detailList = new ArrayList<ArchiveCheckDetail>();
            for (ArchiveCheckItem acheckItem : acheckItemList) {
                // The comparison uses equals on the boxed group id, so an item whose group id is
                // null would throw here rather than be skipped.
                if (acheckItem.getDocCheckGroupId().equals(107L)) {
                    ArchiveCheckDetail acd = new ArchiveCheckDetail();
                    // Every synthetic detail is marked unqualified, and none of them is saved.
                    // They exist only so the view shows the group 107 items with links built from
                    // the path value.
                    acd.setDocCheckResultQualified(false);
                    // 替换url
                    String fullurl = CommonUtil.urlReplace(acheckItem.getDocCheckUrl(), "id", docParamValue);
                    acheckItem.setDocCheckUrl(fullurl);
                    acd.setCheckItem(acheckItem);
                    detailList.add(acd);
                }
            }
            model.addAttribute("detailList", detailList);
        }

        // The group count map is set whether or not any items were found, so the view always
        // receives it, possibly holding only the fixed entry.
        model.addAttribute("checkItemGroupmap", map);

        model.addAttribute("archiveType", archiveType);
        model.addAttribute("itemGroupList", itemGroupList);
        return "/archive/archive-detail";
    }

    @RequestMapping(value = "check/doc6/physical/{id}/{archiveId}", method = RequestMethod.GET)
    public String page_archive_check_doc6_physical(@PathVariable("id") Long docCheckId, @PathVariable("archiveId") Long archiveId,
                                                   Model model) {
        logger.info("档案管理-查看档案6自检详情-详情ID={}", docCheckId);
        // The physical-exam check page always shows item 6001. The job check page below uses item
        // 6002; otherwise the two handlers are the same.
        ArchiveCheckItem item = archiveCheckItemService.getById(6001L);
        model.addAttribute("item", item);
        Archive archive = archiveService.getById(archiveId);
        model.addAttribute("archive", archive);
        model.addAttribute("docCheckId", docCheckId);
        return "/archive/doc6_check_physical";
    }

    @ResponseBody
    @RequestMapping("doc6/physical/list/{id}/{itemId}")
    public JqGridData<ArchiveCheckDoc6UserView> list_doc6_check_physical(HttpSession session, JqGridParam gparam,
                                                                         @PathVariable("id") Long id, @PathVariable("itemId") Long itemId) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // Both path values are passed straight to the view service. The company scope comes only
        // from the cid placed on gparam.
        PageInfo<ArchiveCheckDoc6UserView> list = archiveCheckDoc6UserViewService.getArchiveDoc6CheckList(gparam, id, itemId);

        JqGridData<ArchiveCheckDoc6UserView> data = new JqGridData<>(list, gparam);
        return data;
    }

    @RequestMapping(value = "check/doc6/job/{id}/{archiveId}", method = RequestMethod.GET)
    public String page_archive_check_doc6_job(@PathVariable("id") Long docCheckId, @PathVariable("archiveId") Long archiveId,
                                              Model model) {
        logger.info("档案管理-查看档案6自检详情-详情ID={}", docCheckId);
        // Same as the physical page except for the fixed item id 6002 and the view name.
        ArchiveCheckItem item = archiveCheckItemService.getById(6002L);
        model.addAttribute("item", item);
        Archive archive = archiveService.getById(archiveId);
        model.addAttribute("archive", archive);
        model.addAttribute("docCheckId", docCheckId);
        return "/archive/doc6_check_job";
    }

    @Log(title = "档案下载", type = 25)
    @RequestMapping(value = "/downloadFile/{id}/{fileId}")
    public String ajax_Archive_file(@PathVariable("id") String id, @PathVariable("fileId") String fileId) {
        logger.info("档案管理-档案下载-id={}, fileId={}", id, fileId);
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The download is allowed only if looking up record id returns at least one entry whose
        // cid is the current company and whose docFileId, as text, equals fileId. For id 12 and
        // fileId 34, record 12 must belong to this company and point at file 34, or a
        // RuntimeException is thrown.
        if (archiveFilesService.getListByFileIds(Collections.singletonList(id)).stream().noneMatch(f -> cid.equals(f.getCid()) && fileId.equals(String.valueOf(f.getDocFileId())))) {
            throw new RuntimeException("参数id错误");
        }
        ResponseData<String> data = new ResponseData<>();
        // The file's URL is resolved from fileId only after the check above passes. fileId must
        // parse as a long, or Long.valueOf throws NumberFormatException.
        String ossUrl = SysFileUtil.getFileUrlByfid(Long.valueOf(fileId));
        data.setResult(ossUrl);
        // The client is redirected to the stored file URL rather than having the bytes streamed
        // through this server.
        return "redirect:" + ossUrl;
    }

    @RequestMapping(value = "history/{id}", method = RequestMethod.GET)
    public String page_history_archive(HttpServletRequest request, HttpServletResponse response, Model model,
                                       @PathVariable("id") Long id) {
        logger.info("档案管理-历史档案-列表页");
        model.addAttribute("id", id);
        return "/archive/page/historyArchive";
    }

    @ResponseBody
    @RequestMapping(value = "history/list/{id}", method = RequestMethod.GET)
    public JqGridData<ArchiveFiles> history_archive_date(HttpSession session, JqGridParam gparam,
                                                         @PathVariable("id") Long id) {
        logger.info("档案管理-历史档案-列表数据");
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // History rows are the archive files stored for the given archive id, paged by gparam with
        // the company cid set above.
        PageInfo<ArchiveFiles> list = archiveFilesService.getArchiveFilesList(gparam, id);
        // Creator names are filled in per row of the current page only, with one StaffUtil lookup
        // for each row.
        for (ArchiveFiles file : list.getList()) {
            String name = StaffUtil.getStaffFullNameById(file.getCreateBy());
            file.setStaffName(name);
        }
        JqGridData<ArchiveFiles> data = new JqGridData<>(list, gparam);
        return data;
    }

    @Log(title = "档案删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "del/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_del(@PathVariable("id") Long id) {
        logger.info("ajax-档案管理》档案删除");
        Long staffId = UserUtils.getLoginStaffId();
        // Deletion is soft. Only the id and isValid set to Global.FALSE are filled in, and the
        // service receives them with the acting staff id.
        Archive archive = new Archive();
        archive.setId(id);
        archive.setIsValid(Global.FALSE);
        // The archive's other fields are left unset on this object. The service gets only the id,
        // the invalid flag and the staff id.
        archiveService.delete(archive, staffId);

        return new ResponseData<>();
    }

    @Log(title = "档案历史删除", type = 22)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "delHistory/{id}", method = RequestMethod.POST)
    public ResponseData<String> ajax_delHistory(@PathVariable("id") Long id) {
        logger.info("ajax-档案管理》档案删除");
        // Only a super admin may delete a history file. Anyone else gets HealthException before
        // any service call, and the record is untouched.
        if (!UserUtils.isSuperAdmin()) {
            throw new HealthException("非法请求");
        }
        Long staffId = UserUtils.getLoginStaffId();
        ArchiveFiles archive = new ArchiveFiles();
        archive.setId(id);
        archive.setIsValid(Global.FALSE);
        archiveFilesService.delete(archive, staffId);

        return new ResponseData<>();
    }

    @RequestMapping(value = "doc6/down/{id}", method = RequestMethod.GET)
    public String page_archive_doc6_down(HttpServletRequest request, HttpServletResponse response, Model model,
                                         @PathVariable("id") Long id) {
        logger.info("档案管理-下载详情");
        Long cid = UserUtils.getLoginStaffCompanyId();
        archiveFilesDetailViewService.getByCidConat(cid, id);
        Archive archive = archiveService.getById(id);
        ArchiveGenerator gener = archiveGeneratorService.getGeneratorByArchiveId(id);
        model.addAttribute("gener", gener);
        model.addAttribute("id", id);
        model.addAttribute("archive", archive);
        // docParamValue is a comma-separated list, and its length picks the view. "3,7" splits
        // into two values and gives download_details_list, while "3" gives download_details_list2.
        String[] value = archive.getDocParamValue().split(",");
        if (value.length > 1) {
            return "/archive/download_details_list";
        }
        return "/archive/download_details_list2";
    }

    @RequestMapping(value = "doc4/preview", method = RequestMethod.GET)
    public String page_archive_doc4_preview(HttpServletRequest request, HttpServletResponse response, Model model,
                                            String docParamValue) {
        // The company id comes from the session and docParamValue from the request. The service's
        // map goes to the view under the single key doc4Data.
        Map<String, Object> data = archiveViewService.getDoc4Data(UserUtils.getLoginStaffCompanyId(), docParamValue);
        model.addAttribute("doc4Data", data);
        return "/archive/doc4Preview";
    }

    @RequestMapping(value = "doc6/preview/{id}", method = RequestMethod.GET)
    public String page_archive_doc6_preview(HttpServletRequest request, HttpServletResponse response, Model model,
                                            @PathVariable("id") Long id) {
        logger.info("档案管理-下载详情");
        Archive archive = archiveService.getById(id);
        model.addAttribute("id", id);
        model.addAttribute("archive", archive);
        return "/archive/doc6PreviewList";
    }

    @ResponseBody
    @RequestMapping("doc6/preview/list/{id}")
    public JqGridData<StaffShowInfo> list_archive_doc6_preview(JqGridParam gparam, @PathVariable("id") Long id) {

        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);
        // The archive is loaded only to read its docParamValue, which holds the staff ids this
        // archive six preview lists.
        Archive archive = archiveService.getById(id);
        StaffInfoSearchParam searchParam = new StaffInfoSearchParam();
        searchParam.setJqGridParam(gparam);
        searchParam.setCid(cid);
        // The staff filter is the archive's docParamValue parsed into a list of longs, together
        // with the session cid and the grid paging.
        searchParam.setStaffIds(StringUtils.parseToLongList(archive.getDocParamValue()));
        StringUtils.parseToLongList(archive.getDocParamValue());
        // UserUtils.startWebDataScope is called after the search parameters are built and just
        // before the staff query. The staff query is the only service call that follows it in this
        // method.
        UserUtils.startWebDataScope();
        PageInfo<StaffShowInfo> pageInfo = staffInfoService.getStaffInfoListBySearchParam(searchParam);
        JqGridData<StaffShowInfo> data = new JqGridData<>(pageInfo, gparam);
        return data;
    }

    @RequestMapping(value = "doc6/preview/sub/{staffId}", method = RequestMethod.GET)
    public String page_archive_doc6_preview_sub(HttpServletRequest request, HttpServletResponse response, Model model,
                                                @PathVariable("staffId") Long staffId) {
        // The path staff id is turned into a string with + "" because getDoc6Data takes the
        // parameter value as text, the same form as in the archive six list.
        Map<String, Object> data = archiveViewService.getDoc6Data(UserUtils.getLoginStaffCompanyId(), staffId + "");
        model.addAttribute("doc6Data", data);
        return "/archive/doc6Preview";
    }

    @ResponseBody
    @RequestMapping("doc6/down/list/{id}")
    public JqGridData<ArchiveFilesDetailView> list_archive_doc6_down(HttpSession session, JqGridParam gparam,
                                                                     @PathVariable("id") Long id) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // The grid shows the generated file details of archive id, scoped by the cid on gparam.
        PageInfo<ArchiveFilesDetailView> list = archiveFilesDetailViewService.getFilesList(gparam, id);
        JqGridData<ArchiveFilesDetailView> data = new JqGridData<>(list, gparam);
        return data;
    }

    @ResponseBody
    @RequestMapping("doc6/down/list2/{id}/{value}")
    public JqGridData<ArchiveFilesDetailView> list_archive_doc6_down2(HttpSession session, JqGridParam gparam,
                                                                      @PathVariable("id") Long id, @PathVariable("value") String value) {
        // 获取当前公司id
        Long cid = UserUtils.getLoginStaffCompanyId();
        gparam.setCid(cid);

        // Same as the list above but narrowed by the value path segment. This serves the
        // single-value case that page_archive_doc6_down routes to download_details_list2.
        PageInfo<ArchiveFilesDetailView> list = archiveFilesDetailViewService.getFileList(gparam, id, value);
        JqGridData<ArchiveFilesDetailView> data = new JqGridData<>(list, gparam);
        return data;
    }

    @Log(title = "档案批量下载", type = 25)
    @ResponseBody
    @RequestMapping(value = "/down/select/{ids}", method = RequestMethod.POST)
    public String fileDownloadSelect(@PathVariable("ids") String fileIds) {
        try {
            // The ids arrive as one comma-separated path value. Tokens that are not numeric are
            // dropped, so "5,a,7," yields [5, 7], and an input with no numeric token yields an
            // empty list and downloads nothing.
            String[] ids = fileIds.split(",");
            List<String> idList = new ArrayList<>();
            for (String id : ids) {
                if (StringUtils.isNumeric(id)) {
                    idList.add(id);
                }
            }
            // The records are fetched by id without a company filter. downLoadByFile then removes
            // any that belong to another company before anything is fetched.
            List<ArchiveFiles> archiveFiles = archiveFilesService.getListByFileIds(idList);
            downLoadByFile(archiveFiles);

        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }
        // The file, if any, has already been streamed to the response. Returning null adds no
        // body, and any exception above is only logged, so a failed download reaches the client as
        // an empty or cut-off response.
        return null;
    }

    @Log(title = "档案下载全部", type = 25)
    @ResponseBody
    @RequestMapping(value = "/down/all/{type}", method = RequestMethod.POST)
    public String fileDownloadAll(@PathVariable("type") String type) {
        try {
            // 获取当前公司id
            Long cid = UserUtils.getLoginStaffCompanyId();
            // All archive files of the current company for the given type, passed through as a
            // string, are collected. downLoadByFile still re-checks each record's cid.
            List<ArchiveFiles> archiveFiles = archiveFilesService.getListByCid(cid, type);
            downLoadByFile(archiveFiles);
        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }
        return null;
    }

    @Log(title = "档案6批量下载", type = 25)
    @ResponseBody
    @RequestMapping(value = "/doc6/down/select/{ids}", method = RequestMethod.POST)
    public String doc6fileDownloadSelect(@PathVariable("ids") String fileIds) {
        try {
            String[] ids = fileIds.split(",");
            List<String> idList = new ArrayList<>();
            for (String id : ids) {
                if (StringUtils.isNumeric(id)) {
                    idList.add(id);
                }
            }
            // Archive six selections use file detail records rather than archive files, and go
            // through downLoadByFileDetail.
            List<ArchiveFilesDetail> archiveFiles = archiveFilesDetailService.getListByIds(idList);
            downLoadByFileDetail(archiveFiles);
        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }
        return null;
    }

    @Log(title = "档案6档案下载全部", type = 25)
    @ResponseBody
    @RequestMapping(value = "/doc6/down/all/{archiveId}/{geneId}", method = RequestMethod.POST)
    public String doc6fileDownloadAll(@PathVariable("archiveId") Long archiveId, @PathVariable("geneId") Long geneId) {
        try {
            // The archive id and generator id select the detail files. Company filtering happens
            // only in downLoadByFileDetail.
            List<ArchiveFilesDetail> archiveFiles = archiveFilesDetailService.getListByArchiveId(archiveId, geneId);
            downLoadByFileDetail(archiveFiles);
        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }
        return null;
    }

    private void downLoadByFile(List<ArchiveFiles> archiveFiles) throws IOException {
        // removeIf changes the service's list in place, so that list must be modifiable. Every
        // record whose cid differs from the session company is dropped before any file is fetched.
        if (archiveFiles != null) {
            Long cid = UserUtils.getLoginStaffCompanyId();
            archiveFiles.removeIf(f -> !cid.equals(f.getCid()));
        }
        // Null or, after filtering, empty input returns without touching the response, so the
        // client receives an empty body.
        if (archiveFiles == null || archiveFiles.isEmpty()) {
            return;
        }
        // The list passed on can still be shorter than the records, because records without a
        // system file or without an OSS URL are skipped during resolution.
        List<SysFileModel> sysFiles = getSysFilesByArchiveFiles(archiveFiles);
        downLoadBySysFiles(sysFiles);
    }

    private void downLoadByFileDetail(List<ArchiveFilesDetail> archiveFiles) throws IOException {
        if (archiveFiles != null) {
            Long cid = UserUtils.getLoginStaffCompanyId();
            // Same company filter as downLoadByFile, applied to detail records. The same need for
            // a modifiable list applies.
            archiveFiles.removeIf(f -> !cid.equals(f.getCid()));
        }
        if (archiveFiles == null || archiveFiles.isEmpty()) {
            return;
        }
        // Detail records resolve through the same docFileId lookup as archive files, and from this
        // point both paths share downLoadBySysFiles.
        List<SysFileModel> sysFiles = getSysFilesByArchiveFileDetails(archiveFiles);
        downLoadBySysFiles(sysFiles);
    }

    private void downLoadBySysFiles(List<SysFileModel> sysFiles) throws IOException {
        // The returned file is either the only downloaded file or the zip, and both sit directly
        // in the per-request temp directory.
        File file = createFileDownloadMore(sysFiles);
        try {
            fileDownloadMore(file);
        } finally {
            // Deleting the parent removes the whole per-request directory, zip and fetched files
            // alike, once streaming ends or fails. When creation returned null, nothing is deleted
            // here.
            if (file != null && file.getParentFile().exists()) {
                FileUtils.deleteDirectory(file.getParentFile());
            }
        }
    }

    @Log(title = "档案6单人档案下载全部", type = 25)
    @ResponseBody
    @RequestMapping(value = "/doc6/down/one/all/{archiveId}/{geneId}", method = RequestMethod.POST)
    public String doc6onefileDownloadAll(@PathVariable("archiveId") Long archiveId, @PathVariable("geneId") Long geneId) {
        try {
            // Single-person archive six downloads use archive files looked up by archive id and
            // generator id, so they go through downLoadByFile with its company filter.
            List<ArchiveFiles> archiveFiles = archiveFilesService.getListByGenId(archiveId, geneId);
            downLoadByFile(archiveFiles);
        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }
        return null;
    }

    private List<SysFileModel> getSysFilesByArchiveFiles(List<ArchiveFiles> archiveFiles) {
        List<SysFileModel> sysFiles = new ArrayList<>();
        SysFileModel sysFile;
        for (ArchiveFiles file : archiveFiles) {
            // One SysFileUtil lookup per record. Records whose system file is missing or has an
            // empty OSS URL are left out without notice.
            sysFile = SysFileUtil.getFileById(file.getDocFileId());
            if (sysFile != null && StringUtils.isNotEmpty(sysFile.getOssUrl())) {
                sysFiles.add(sysFile);
            }
        }
        return sysFiles;
    }

    private List<SysFileModel> getSysFilesByArchiveFileDetails(List<ArchiveFilesDetail> archiveFiles) {
        List<SysFileModel> sysFiles = new ArrayList<>();
        SysFileModel sysFile;
        for (ArchiveFilesDetail file : archiveFiles) {
            // Same resolution as for archive files. Only docFileId is read from each detail
            // record.
            sysFile = SysFileUtil.getFileById(file.getDocFileId());
            if (sysFile != null && StringUtils.isNotEmpty(sysFile.getOssUrl())) {
                sysFiles.add(sysFile);
            }
        }
        return sysFiles;
    }

    /**
     * 多文件同时下载
     *
     * @param fileName
     *            下载保存的文件名
     * @param archiveFiles
     *            需要下载的档案文件关联列表
     * @return
     * @throws IOException
     */
    @SuppressWarnings("resource")
    private File createFileDownloadMore(String fileName, List<ArchiveFiles> archiveFiles) throws IOException {
        if (archiveFiles == null) {
            return null;
        }

        File tempFile = null;

        String tmp = getBatchZipTmpPath();
        File zipParentPath = null;

        try {
            fileName = "档案批量下载";

            zipParentPath = new File(tmp);
            if (!zipParentPath.exists()) {
                zipParentPath.mkdirs();
            }

            for (ArchiveFiles file : archiveFiles) {
                SysFileModel sysFile = SysFileUtil.getFileById(file.getDocFileId());

                if (sysFile != null && StringUtils.isNotEmpty(sysFile.getOssUrl())) {
                    ossClientBean.downloadFile(sysFile.getOssUrl(), tmp, sysFile.getFileName());
                }
            }
            File[] files = zipParentPath.listFiles();
            if (files == null) {
                return tempFile;
            }
            if (files.length == 1) {
                return files[0];
            } else {
                String zipPath = tmp + File.separator + fileName + ".zip";
                ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zipPath);
                zipCompressorUtil.compressExe(tmp);

                tempFile = new File(zipPath);
            }

        } catch (Exception e) {
            logger.error("档案批量下载出错", e);
        }

        return tempFile;
    }

    /**
     * 多文件同时下载
     *
     * @param sysFiles
     *            需要下载的档案文件关联列表
     * @return
     * @throws IOException
     */
    @SuppressWarnings("resource")
    private File createFileDownloadMore(List<SysFileModel> sysFiles) throws IOException {
        if (sysFiles == null) {
            return null;
        }

        File tempFile = null;

        // Each call gets its own directory, so two downloads never share files. The directory
        // listing below can therefore treat everything in it as part of this request.
        String tmp = getBatchZipTmpPath();
        File zipParentPath = null;
        String fileName = "档案批量下载";

        try {
            // mkdirs creates the whole chain, from the zip folder through company and user down to
            // the random leaf.
            zipParentPath = new File(tmp);
            if (!zipParentPath.exists()) {
                zipParentPath.mkdirs();
            }

            // Each file is written into tmp under its stored file name. The count of files in the
            // directory, not the count of models, decides zipping.
            for (SysFileModel sysFile : sysFiles) {
                if (sysFile != null && StringUtils.isNotEmpty(sysFile.getOssUrl())) {
                    ossClientBean.downloadFile(sysFile.getOssUrl(), tmp, sysFile.getFileName());
                }
            }
            // listFiles returns null if tmp is not a readable directory. In that case null is
            // returned and nothing is streamed.
            File[] files = zipParentPath.listFiles();
            if (files == null) {
                return tempFile;
            }
            // Exactly one fetched file is sent as it is, without zipping. With zero or several
            // files, a zip is built.
            if (files.length == 1) {
                return files[0];
            } else {
                // The zip is named 档案批量下载.zip and placed inside tmp itself, the same directory
                // compressExe is given. For example, with three fetched files the archive is built
                // at tmp/档案批量下载.zip.
                String zipPath = tmp + File.separator + fileName + ".zip";
                ZipCompressorUtil zipCompressorUtil = new ZipCompressorUtil(zipPath);
                zipCompressorUtil.compressExe(tmp);

                tempFile = new File(zipPath);
            }

        } catch (Exception e) {
            // On any failure the temp directory is deleted here and null is returned, because
            // downLoadBySysFiles only cleans up when it gets a non-null file.
            logger.error("档案批量下载出错", e);
            if (zipParentPath != null && zipParentPath.exists()) {
                FileUtils.deleteQuietly(zipParentPath);
            }
        }

        return tempFile;
    }

    private String getBatchZipTmpPath() {
        // The path is the temp root, then zip, then the company id, then the user id. For company
        // 12 and user 34 that is <temp>/zip/12/34 before the random suffix.
        String path = getTempFilePath() + File.separator + "zip" + File.separator + UserUtils.getLoginStaffCompanyId()
                + File.separator + UserUtils.getCurrentUserId();
        // Four random base-62 characters are added so repeated or concurrent downloads by the same
        // user get separate directories.
        return path + File.separator + IdGen.randomBase62(4);
    }

    @SuppressWarnings("resource")
    private File cod6CreateFileDownloadMore(String fileName, List<ArchiveFilesDetail> archiveFiles) throws IOException {
        if (archiveFiles == null) {
            return null;
        }

        OutputStream out = null;
        File tempFile = null;

        try {
            fileName = "档案批量下载";

            tempFile = File.createTempFile(fileName, DOWN_LIST);
            out = new FileOutputStream(tempFile);

            String fileUrl;
            for (ArchiveFilesDetail file : archiveFiles) {
                fileUrl = SysFileUtil.getFileUrlByfid(file.getDocFileId());
                if (StringUtils.isNotEmpty(fileUrl)) {
                    out.write(fileUrl.getBytes(CHARACTER_UTF_8));
                    out.write(CHANGE_LINE);
                }
            }
            out.close();
        } catch (Exception e) {
            return tempFile;
        } finally {
            out.close();
        }

        return tempFile;
    }

    private void fileDownloadMore(File file) throws IOException {
        // A null file, such as after a failed zip, writes nothing: no headers and no bytes.
        if (file == null) {
            return;
        }
        String filename = file.getName();
        BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream());
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file.getPath()));

        try {
            // The file name header and content type are set before any byte is written, because
            // headers cannot be changed once the response has been committed.
            ResponseLeakUtil.setReponseFileName(response, filename);
            // The octet-stream type makes the client treat the body as a file download. The name
            // comes from the File itself, so a zip always downloads as 档案批量下载.zip.
            response.setContentType("application/octet-stream; charset=GBK");
            String fileLen = String.valueOf(file.length());

            byte[] buff = new byte[1024];
            int bytesRead;

            // Copies in 1024-byte chunks until read returns -1. A 2500-byte file takes three reads
            // of 1024, 1024 and 452 bytes.
            while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
                bos.write(buff, 0, bytesRead); // 不处理写流异常
            }

        } finally {
            // Closing the buffered output stream flushes any bytes still held in its buffer to the
            // response. It is closed before the input stream so the last chunk is sent.
            if (bos != null) {
                bos.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        String filename = "东方大道%0d%0a%200%0d%0a%0d.doc";
        System.out.println(filename);
        filename = URLDecoder.decode(filename, StandardCharsets.UTF_8.name());
        System.out.println(filename);
    }


    @RequiresPermissions("recordFile.2.view")
    @RequestMapping("previewDoc2")
    public String previewDoc(ModelMap m, String docParamValue) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id comes from the session and the record key from the request parameter.
        // Every entry of the returned map becomes its own model attribute.
        Map<String, Object> docData = archiveViewService.getDoc2Data(cid, docParamValue);
        // putAll spreads the service map into the model, so the view reads its keys at the top
        // level, not under one attribute name.
        m.putAll(docData);
        return "archive/previewDoc2";
    }

    @RequiresPermissions("recordFile.2.view")
    @RequestMapping("previewDoc2-2")
    public String previewDoc22(ModelMap m, long id) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // previewDoc2-2 and previewDoc2-3 load the same getListCompanyInspection data for the same
        // cid and id. Only the view name differs.
        Map<String, Object> docData = archiveViewService.getListCompanyInspection(cid, id);
        m.putAll(docData);
        return "archive/previewDoc2-2";
    }

    @RequiresPermissions("recordFile.2.view")
    @RequestMapping("previewDoc2-3")
    public String previewDoc23(ModelMap m, long id) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Map<String, Object> docData = archiveViewService.getListCompanyInspection(cid, id);
        m.putAll(docData);
        return "archive/previewDoc2-3";
    }

    @RequestMapping("previewDoc3")
    public String previewDoc3(ModelMap m, String docParamValue) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Same pattern as previewDoc2, using archive three data.
        Map<String, Object> docData = archiveViewService.getDoc3Data(cid, docParamValue);
        m.putAll(docData);
        return "archive/previewDoc3";
    }

    @RequestMapping("previewPxdj")
    public String previewPxdj(HttpServletRequest request, HttpServletResponse response, Long id, ModelMap m) throws Exception {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The plan is loaded with all its related information, so the ownership test below and the
        // page both use this single object.
        TrainPlan train = trainPlanService.getByIdWithAllInfo(id);
        // A missing plan or one owned by another company is rejected with HealthException before
        // anything is added to the model.
        if (train == null || !cid.equals(train.getCid())) {
            throw new HealthException("非法请求");
        }
        // The stored type is a comma-separated code list. It is turned into display names only
        // when present, and otherwise typeName is left unset.
        if (train.getType() != null) {
            train.setTypeName(getTypeName(train.getType()));
        }
        List<TrainAttend> attlist = trainArchiveService.getAttendTrainDept(cid, train.getId());
        String deptName = null;
        // Department names are joined with commas, skipping null entries and null names. ["A",
        // null, "B"] gives "A,B", and a list with no names leaves deptName null.
        if (attlist != null && attlist.size() > 0) {
            for (TrainAttend att : attlist) {
                if (att != null && att.getDeptName() != null) {
                    if (deptName == null) {
                        deptName = att.getDeptName();
                    } else {
                        deptName = deptName + "," + att.getDeptName();
                    }
                }
            }
        }
        train.setAttendDepts(deptName);
        // The company is loaded by the session cid, and only its name is passed to the page.
        Company com = companyService.getCompanyById(cid);
        m.put("data",train);
        m.put("compName",com.getName());
        return "archive/pxdj";
    }

    private String getTypeName(String type) {
        String typeName = null;
        // Null or empty type returns null. Otherwise the codes are parsed as comma-separated
        // integers.
        if (!StringUtils.isEmpty(type)) {
            List<Integer> types = new ArrayList<>();
            // The codes keep their order and duplicates, so "1,1" would produce the matching name
            // twice.
            types = StringUtils.parseToIntegerList(type, ",");
            for (int t : types) {
                for (TrainPlanTypeEnum tpType : TrainPlanTypeEnum.values()) {
                    // Each code is cast to byte before comparison, so only its low eight bits
                    // count: 257 compares as 1. Codes matching no enum constant add nothing, and
                    // if none match, null is returned.
                    if ((byte)t == tpType.getCode()) {
                        if (typeName == null) {
                            typeName = tpType.getName();
                        } else {
                            typeName = typeName + "," + tpType.getName();
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return typeName;
    }

}
