/*
 * Serves the message-centre pages and their AJAX endpoints for the logged-in staff member: view
 * routes only return template names, while data routes read the staff and company ids from
 * UserUtils, pass them with request filters to the Dubbo message services, and wrap results as
 * jqGrid pages, ResponseData or plain lists. The online-training endpoints narrow their queries to
 * the onlineTraining business source. The general unread count goes through the inherited cache
 * support, keyed by company and staff. The risk-foresight endpoint fetches company tips, works out
 * a reminder date and days remaining for each, then filters the list in memory.
 */
package cn.belrilia.web.controller.sys.message;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.enums.sys.MessageBusinessFromEnum;
import cn.belrilia.modules.health.service.sys.message.IMessageService;
import cn.belrilia.modules.health.service.sys.message.IMessageUserService;
import cn.belrilia.modules.health.service.work.reform.ICompanyRiskProspectService;
import cn.belrilia.web.controller.CacheControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.exception.ServiceException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统消息相关控制器
 */
@Controller
@RequestMapping(value = "${adminPath}/sys/message")
public class MessageController extends CacheControllerSupport {

    /**
     * Remote Dubbo proxies; every data endpoint below reaches the backend only through these
     * references.
     */
    @DubboReference
    private IMessageService messageService;
    @DubboReference
    private IMessageUserService messageUserService;
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Cache region name shared by the unread-count entries that ajax_list stores through
     * getCacheData.
     */
    private static final String MESSAGE_CACHENAME = "message_cache_name";

    @DubboReference(version = "1.0.0")
    private ICompanyRiskProspectService companyRiskProspectService;

    /**
     * 【培训消息模块，-消息中心-培训消息页面，地址为：（sys/message/training）】
     * 跳转到 sys/message/train/trainIndex
     * @return
     */
    @RequiresPermissions("onlineTrainMessage")
    @GetMapping("training")
    public String trainingIndex() {
        // Only renders the page; its grid is filled later by trainingListData.
        return "sys/message/train/trainIndex";
    }

    /**
     * 【在线培训消息模块，-消息中心-在线培训消息页面，加载数据的ajax请求】
     * @param type  消息状态
     * @param param
     * @return
     */
    @ResponseBody
    @GetMapping("trainingListData")
    public JqGridData<Message> trainingMessageListData(Byte type, JqGridParam param) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long loginStaffId = UserUtils.getLoginStaffId();
        // Fixing the business source here keeps other message kinds out of the training list.
        Integer bussinesFromType = MessageBusinessFromEnum.onlineTraining.getValue();
        // The company record supplies the area detail id and belong type, which the service needs
        // to scope training messages.
        CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(cid);
        // With no matching company, an empty grid is returned instead of querying messages.
        if (company == null) {
            return new JqGridData<>();
        }
        // A missing belong type is sent as 0 instead of null, so the service always receives an
        // int.
        PageInfo<Message> listData = messageService.getTrainingMessageListData(type, cid, loginStaffId, param, company.getAreaDetailId(), bussinesFromType, company.getBelongType() == null ? 0 : company.getBelongType().intValue());

        return new JqGridData<>(listData, param);
    }

    /**
     *  【在线培训消息模块，-消息中心-在线培训消息页面 -改变消息状态 的ajax请求】
     *  改变消息状态，一般是 标记 已读 或者 标记 已忽略 。
     * @param messageState  消息状态
     * @param ids  消息id集合
     */
    @ResponseBody
    @PostMapping(value = "trainingViewStatue/{messageState}")
    public ResponseData trainingViewState(@PathVariable(name = "messageState") Byte messageState,
                                          @RequestBody List<Long> ids){
        // One MessageUser acts as a template: its state and update stamp are applied to each id in
        // the list for the current staff member.
        MessageUser messageUser = new MessageUser();
        messageUser.setMessageState(messageState);
        messageUser.setUpdateBy(UserUtils.getLoginStaffId());
        messageUser.setUpdateDate(new Date());
        Long loginStaffId = UserUtils.getLoginStaffId();
        Boolean b = messageUserService.changeMessageState(ids,messageUser,loginStaffId);
        // The service's boolean result decides success or fail; no partial result is reported.
        return b?new ResponseData(ResponseStateEnum.success):new ResponseData(ResponseStateEnum.fail);
    }

    /**
     * 【在线培训消息模块，-消息中心-在线培训消息页面，ajax请求，获取 未读 number】
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @GetMapping("trainingNoReadCount")
    public List<MessageCount> trainingNoReadCount() throws ServiceException {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffId = UserUtils.getLoginStaffId();
        MessageParam param = new MessageParam();
        param.setCid(cid);
        param.setUserId(staffId);
        // Same onlineTraining source as the list, so the count matches what the training page
        // shows.
        param.setBussinesFromType(MessageBusinessFromEnum.onlineTraining.getValue());
        List<MessageCount> noReadCount = messageUserService.getNoReadCountBy(param);
        logger.info("获取未读培训信息——>企业id:{},员工id:{},未读在线培训消息相关内容:{}", cid, staffId, noReadCount);
        return noReadCount;
    }

    /**
     * 跳转 系统消息列表页面
     * @param type
     * 消息状态
     * @param model
     * @return
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Byte type, Model model) {
        // The optional state filter is only handed to the list view, which passes it back when it
        // calls listData.
        model.addAttribute("type", type);
        return "sys/message/list";
    }


    /**
     * 跳转至消息内容详情页面
     * @param id
     * 系统消息id
     * @param model
     * @return
     */
    @RequestMapping(value = "notice/view", method = RequestMethod.GET)
    public String noticeView(Long id, Model model) {
        Message message = messageService.getById(id);
        if (message != null) {
            // Content is stored HTML-escaped; unescaping restores the markup so the notice page
            // can render it. A null message skips this and reaches the view as null.
            message.setBussinessContent(StringEscapeUtils.unescapeHtml(message.getBussinessContent()));// 解码html标签
        }
        model.addAttribute("message", message);
        return "sys/message/notice";
    }

    /**
     * 加载消息列表信息
     *
     * @param session
     * @param param
     * @param query
     * @return
     */
    @ResponseBody
    @RequestMapping("listData")
    public JqGridData<Message> listData(HttpSession session, JqGridParam param, MessageParam query) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Company and user are overwritten from the session, so any cid or userId sent with the
        // query is ignored.
        query.setCid(cid);
        query.setUserId(UserUtils.getLoginStaffId());
        PageInfo<Message> list = messageService.getPage(param, query);
        return new JqGridData<>(list, param);
    }

    /**
     * 删除消息
     *
     * @param id
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping(value = "del", method = RequestMethod.POST)
    @SuppressWarnings("unchecked")
    public ResponseData<Long> ajax_del(Long id) throws ServiceException {
        logger.info("ajax-系统管理》角色管理》编辑");
        Long loginStaffId = UserUtils.getLoginStaffId();
        // The staff id goes with the delete so the service knows who performed it.
        messageService.deleteById(id, loginStaffId);
        ResponseData<Long> resultData = new ResponseData<>(ResponseStateEnum.success);
        // The deleted id is echoed back so the page can remove the matching row.
        resultData.setResult(id);
        return resultData;
    }

    /**
     * 获取用户消息
     *
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping("count")
    public List<MessageCount> ajax_list() throws ServiceException {
        logger.info("ajax-系统管理》系统消息》消息列表");
        MessageParam param = new MessageParam();
        param.setCid(UserUtils.getLoginStaffCompanyId());
        param.setUserId(UserUtils.getLoginStaffId());
        // Cache key combines the method label with company and staff ids, so each user has a
        // separate entry; the lambda passes the service call to getCacheData rather than running
        // it here, and 300 is the lifetime argument.
        List<MessageCount> list = getCacheData(MESSAGE_CACHENAME, generateCacheKey("getUnreadMessageCount", UserUtils.getLoginStaffCompanyId(), UserUtils.getLoginStaffId()), () -> messageService.getUnreadMessageCount(param), 300);
        return list;
    }

    /**
     * 测评详情页面
     *
     * @param id
     * @param model
     * @param req
     * @return
     */
    @RequestMapping(value = "evaluate/view", method = RequestMethod.GET)
    public String evaluateView(Long id, Model model, HttpServletRequest req) {
        // Unlike the notice and scene views, the content is handed on without unescaping.
        Message message = messageService.getById(id);
        model.addAttribute("message", message);
        return "sys/message/evaluate";
    }

    /**
     * 现场检查详情页面
     *
     * @param id
     * @param model
     * @param req
     * @return
     */
    @RequestMapping(value = "scene/view", method = RequestMethod.GET)
    public String sceneView(Long id, Model model, HttpServletRequest req) {
        Message message = messageService.getById(id);
        if (message != null) {
            // Same HTML unescaping as noticeView, for site-inspection content.
            message.setBussinessContent(StringEscapeUtils.unescapeHtml(message.getBussinessContent()));
        }
        model.addAttribute("message", message);
        return "sys/message/scene";
    }

    /**
     * 工作计划详情页面
     *
     * @param id
     * @param model
     * @param req
     * @return
     */
    @RequestMapping(value = "workPlan/view", method = RequestMethod.GET)
    public String workPlan(Long id, Model model, HttpServletRequest req) {
        Message message = messageService.getById(id);
        model.addAttribute("message", message);
        return "sys/message/workPlan";
    }

    /**
     * 风险预警
     * @return
     */
    @GetMapping("/riskResolution/prePushRisk")
    public String riskForesightIndex() {
        return "views/riskMitigationManagement/prePushRisk/index";
    }

    /**
     * Returns the company's risk tips with derived tipsTime and restTime, optionally filtered by
     * type, name and remaining days; a null tip list from the service gives a fail response.
     */
    @ResponseBody
    @GetMapping("/getRiskForesight")
    public ResponseData<List<CompanyTipsVo>> getRiskForesight(String riskType, String riskName, String restTime) {
        // 获取企业id
        Long cid = UserUtils.getLoginStaff().getCid();
        // 调用服务
        List<CompanyTipsVo> companyTips = companyRiskProspectService.getCompanyTips(cid, 1);
        if (companyTips == null) {
            return ResponseData.fail("未查到数据");
        }
        for (CompanyTipsVo companyTip : companyTips) {
            // Each tip's date must be in yyyy-MM-dd form; any other text throws
            // DateTimeParseException and fails the whole request.
            LocalDate fistWarningTime = LocalDate.parse(companyTip.getDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // 提醒时间为首次预警时间前一个月
            companyTip.setTipsTime(fistWarningTime.minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            // 计算剩余时间
            LocalDate now = LocalDate.now();
            // Days from today to the first warning date: positive while it lies ahead, 0 on the
            // day, negative once passed.
            long days = ChronoUnit.DAYS.between(now, fistWarningTime);
            companyTip.setRestTime(days);
        }

        // 筛选
        if (riskType != null && !riskType.isEmpty()) {
            // riskType must be numeric text within the Byte range, or parseByte throws
            // NumberFormatException.
            Byte type = Byte.parseByte(riskType);
            // Filters run one after another on the narrowed list, so all supplied conditions must
            // hold together.
            companyTips = companyTips.stream().filter(tip -> type.equals(tip.getRiskType())).collect(Collectors.toList());
        }
        if (riskName != null && !riskName.isEmpty()) {
            // Substring match on the name; tips without a name are dropped whenever a name filter
            // is given.
            companyTips = companyTips.stream().filter(tip -> tip.getName() != null && tip.getName().contains(riskName)).collect(Collectors.toList());
        }
        if (restTime != null && !restTime.isEmpty()) {
            int time = Integer.parseInt(restTime);
            // Strictly less than: with restTime "30", a tip 10 days away stays, one exactly 30
            // days away is dropped, and overdue tips with negative days always stay.
            companyTips = companyTips.stream().filter(tip -> tip.getRestTime() != null && tip.getRestTime() < time).collect(Collectors.toList());
        }
        return ResponseData.success(companyTips);
    }
}
