/*
 * Serves the signed-in user's own account: a binding page showing the masked mobile, SMS code
 * sending, mobile binding, password-change pages and the password change itself, plus a count of
 * users still on a default password. sendVcode and binding share the Redis key
 * vcodeCache:<mobile>. It is written with a 60-second lifetime, so binding only succeeds if it
 * follows a send within that window. The password change rehashes with a fresh salt, saves the
 * result, then refreshes the Shiro principal so the session reflects the change.
 */
package cn.belrilia.web.controller.sys;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.annotation.PasswordLog;
import cn.belrilia.modules.sys.enumd.BusinessTypeEnum;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.LoginUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.util.StringUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 账号绑定 controller
 */
@Controller
@RequestMapping(value = "${adminPath}/sys/user")
@Slf4j
public class UserBindingController extends ControllerSupport {

    /**
     * Supplies the password-history check that changePass uses to reject a new password.
     */
    @DubboReference
    private ISysOperLogProviderService sysOperLogService;

    @DubboReference
    ISysUserService sysUserService;

    /**
     * Dubbo reference pinned to service version 1.0.0; it delivers the six-digit code in
     * sendVcode.
     */
    @DubboReference(version = "1.0.0")
    ISMSProviderService smsProviderService;
    @Autowired
    RedisClient redisClient;

    /**
     * Prefix for Redis keys of the form vcodeCache:<mobile>; sendVcode writes them and binding
     * reads them, so both must build the key the same way.
     */
    private static final String VCODECACHENAME = "vcodeCache";

    private String MSGSIGN = "【示例平台】";

    /**
     * Renders the binding page for the signed-in user, fetched fresh by id; the mobile is masked
     * before it reaches the model, so the view never gets the full number.
     */
    @RequiresPermissions("sys.user.view")
    @RequestMapping(value = "bindingInfo", method = RequestMethod.GET)
    public String page_List(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.debug("系统管理》账号绑定");
        Long userId = UserUtils.getCurrentUserId();
        SysUser user = sysUserService.getById(userId);
        if (user != null) {
            if (user.getMobile() != null) {
                StringBuilder sb = new StringBuilder(user.getMobile());// 构造一个StringBuilder对象
                // Characters 3 to 6 are replaced, so an 11-digit number such as 13812345678
                // becomes 138****5678.
                sb.replace(3, 7, "****");// 调用replace()方法
                user.setMobile(sb.toString());
            }
        }
        // A null user is still added, leaving the view to handle its absence.
        model.addAttribute("user", user);
        return "sys/user/userBinding";
    }


    /**
     * 发送手机验证码
     */
    @ResponseBody
    @RequestMapping(value = "/sendVcode", method = RequestMethod.GET)
    public ResponseData<String> home(String mobile) {
        // Checks run in the order blank, format, then cooldown, and each failure returns early
        // with fail state and a message.
        ResponseData<String> response = new ResponseData<String>();
        if (StringUtils.isBlank(mobile)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("手机号码不能为空");
            return response;
        }
        if (!CommonUtil.checkMobile(mobile)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("手机号码格式不正确");
            return response;
        }
        // A cached code still present means one was sent within the last 60 seconds, so the stored
        // code doubles as the resend cooldown.
        String cacheVcode = (String) redisClient.get(VCODECACHENAME + ":" + mobile);
        if (org.apache.commons.lang3.StringUtils.isNoneBlank(cacheVcode)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("频繁操作：短信验证码一分钟只能发一次");
            return response;
        }
        String vcode = RandomGenerator.getRandomNum(6);
        // Sending comes before caching, so if sendVcode throws, nothing is cached and the caller
        // can retry at once.
        smsProviderService.sendVcode(vcode, mobile);
        logger.info("职业健康==》发送手机验证码  手机：" + mobile);
        // The 60-second lifetime bounds both the resend cooldown and how long binding accepts this
        // code.
        redisClient.set(VCODECACHENAME + ":" + mobile, vcode, 60L);
        response.setContent("验证码已发送，请注意查收");
        return response;
    }

    /**
     * 个人中心》账号绑定手机号
     */
    @ResponseBody
    @RequestMapping(value = "binding", method = RequestMethod.POST)
    public ResponseData<String> binding(String mobile, String vcode, String validateCode, HttpServletRequest request) {
        // Binding passes three gates in order: image captcha, non-empty SMS code, and a match with
        // the cached code; only then is the number checked for prior use.
        logger.debug("ajax-系统管理》用户绑定:{}", mobile);
        ResponseData<String> response = new ResponseData<>();
        if (StringUtil.isEmpty(validateCode) || !LoginUtil.validate(request, validateCode)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("图形验证码输入错误");
            return response;
        }
        if (StringUtil.isEmpty(vcode)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("请输入手机验证码");
            return response;
        }
        String cacheVcode = (String) redisClient.get(VCODECACHENAME + ":" + mobile);
        // equals is called on vcode, which is known to be non-empty, so a missing or expired cache
        // entry (null) simply fails the comparison.
        if (!vcode.equals(cacheVcode)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("手机验证码输入错误");
            return response;
        }
        Long userId = UserUtils.getCurrentUserId();
        SysUser user = sysUserService.getById(userId);
        // Only the loaded entity changes here; nothing is saved until update below, so an early
        // return on the duplicate check leaves the stored user untouched.
        user.setMobile(mobile);
        //判断手机号是否已经被绑定
        Boolean isBinded = sysUserService.isBindedPhone(mobile);
        // Auto-unboxing the Boolean means a null from the service would throw NullPointerException
        // here.
        if (isBinded) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("该手机号已绑定其他账号");
            return response;
        }
        try {
            sysUserService.update(user, userId);
            response.setState(ResponseStateEnum.success);
            // The masked number is returned as the result, in the same form page_List shows, e.g.
            // 138****5678.
            StringBuilder sb = new StringBuilder(mobile);// 构造一个StringBuilder对象
            sb.replace(3, 7, "****");// 调用replace()方法
            response.setResult(sb.toString());
        } catch (Exception e) {
            // Update failures are turned into a generic fail message instead of propagating.
            e.printStackTrace();
            response.setState(ResponseStateEnum.fail);
            response.setContent("绑定失败，请稍后再试");
        }
        return response;
    }

    /**
     * 修改密码
     */
    @RequiresPermissions("changePassWord")
    @RequestMapping(value = "changePassWord", method = RequestMethod.GET)
    public String changePassWord() {
        // Plain view lookup guarded by the changePassWord permission.
        return "sys/user/changePassword";
    }


    /**
     * 修改密码
     */
    @RequiresPermissions("changePassWord")
    @RequestMapping(value = "changePassWordNew", method = RequestMethod.GET)
    public String changePassWordNew() {
        // Same permission as changePassWord; only the template path differs.
        return "views/businessComponents/changePassword";
    }

    /**
     * 修改账号密码
     */
    @PasswordLog(businessType = BusinessTypeEnum.CHANGEPASSWORD, dataOf = OperatorDataSourceEnum.ENTERPRISE)
    @ResponseBody
    @RequestLimit
    @RequestMapping(value = "changePass", method = RequestMethod.POST)
    public ResponseData<String> changePass(String oldPassword, String newPassword) {
        // Steps run in order: both fields present and different, old password verified, history
        // check, rehash and save, then principal refresh. Any failure before the save returns
        // without changing anything.
        ResponseData<String> response = new ResponseData<>();
        if (StringUtils.isBlank(oldPassword) || StringUtils.isBlank(newPassword)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("参数错误");
            return response;
        }

        if (oldPassword.equals(newPassword)) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("新旧密码不能相同");
            return response;
        }
        Long userId = UserUtils.getCurrentUserId();
        SysUser userById = sysUserService.getById(userId);
        // The submitted old password is hashed with the stored salt and compared with the stored
        // hash.
        String oldPass = StringUtils.getPassword(userById.getSalt(), oldPassword);
        if (!oldPass.equals(userById.getPassword())) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("旧密码不正确");
            return response;
        }
        /*新密码不可为历史密码或初始密码*/
        if (sysOperLogService.isPasswordAvailable(newPassword, userById.getUsername(), OperatorDataSourceEnum.ENTERPRISE.getValue())) {
            response.setState(ResponseStateEnum.fail);
            response.setContent("不可使用历史密码或初始密码");
            return response;
        }
        // A fresh SysUser carrying only id, salt, hash, default flag and update date is passed to
        // update; other fields are left unset.
        SysUser user = new SysUser();
        user.setId(userById.getId());
        // A new random salt per change means the same password yields a different stored hash each
        // time. Salt and hash are stored hex-encoded, with SHA-1 iterated HASH_INTERATIONS times.
        byte[] salt = Digests.generateSalt(UserUtils.SALT_SIZE);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(newPassword.getBytes(), salt, UserUtils.HASH_INTERATIONS);
        user.setPassword(Encodes.hexEncode(hashPassword));
        user.setIsDefaultPwd(false);

        Date date = new Date();
        user.setUpdateDate(date);
        sysUserService.update(user, userById.getId());

        // The principal is reloaded from the service and its default-password flag cleared, so
        // checks on the current session see the new state.
        ShiroPrincipal principal = UserUtils.getPrincipal();
        principal.setSysUser(sysUserService.getById(userById.getId()));
        principal.setDefaultPwd(false);
        UserUtils.reflushPrincipal(principal);
        response.setState(ResponseStateEnum.success);
        response.setContent("密码修改成功，请重新登录");
        return response;
    }

    /**
     * 仍使用默认密码的用户数量
     */
    @GetMapping("/needChangePwd")
    @ResponseBody
    public ResponseData<Integer> isPasswordAvailable() {
        // Counts users still flagged with a default password by taking the size of the full list
        // the service returns; an empty list gives 0.
        List<SysUser> list = sysUserService.isDefaultPwdList();
        return ResponseData.success(list.size());
    }

}
