/*
 * Exposes the SMS verification steps that follow a password login, plus the forgot-password flow,
 * under /login/next. Codes are random six-digit numbers sent through the remote SMS service and
 * stored in Redis under the prefix plus the mobile number, next to a failure counter and a
 * per-number timestamp used as a one-minute send limit. check1 and check2 confirm a code for the
 * logged-in user. check1 also marks the principal and may evict other sessions of the same
 * account. For forgot-password, sendVcodeByUsername and check3 must run before changePass: check3
 * writes a 30-minute "checkSuccess" flag keyed by username, and changePass reads that flag and
 * then deletes it.
 */
package cn.belrilia.web.controller;

import cn.hutool.core.util.PhoneUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.enums.UserBindLogTypeEnum;
import cn.belrilia.modules.health.bind.model.ForgetPWDParam;
import cn.belrilia.modules.health.bind.model.SmsRequestParam;
import cn.belrilia.modules.health.bind.service.ISysUserBindService;
import cn.belrilia.modules.health.bind.vo.SysUserBindVo;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.sys.annotation.PasswordLog;
import cn.belrilia.modules.sys.enumd.BusinessTypeEnum;
import cn.belrilia.modules.sys.enumd.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.cn.smarthse.modules.health.exception.HealthException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.DefaultSubjectContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 登录验证
 */
@RestController
@RequestMapping("/login/next")
@Validated
@RequiredArgsConstructor
public class LoginCheckController extends ControllerSupport {
	/**
	 * Remote service that delivers the SMS text; each send endpoint calls singleSendSms once per
	 * accepted request.
	 */
	@DubboReference
	private ISMSProviderWelinkService smsProvider;

	@DubboReference
	private ISysUserService userService;

	@DubboReference
	private ISysUserBindService userBindService;

	@DubboReference
    private ISysOperLogProviderService sysOperLogService;

	/**
	 * Used only by checkMultiAccountLogin to list active sessions and delete those belonging to
	 * the same account.
	 */
	@Autowired
	private SessionDAO sessionDAO;

	/**
	 * Final, so Lombok's constructor injects it. It holds codes, failure counters, send timestamps
	 * and check flags for every endpoint here.
	 */
	private final RedisClient redisClient;

	/**
	 * Each template has one %s slot, filled by String.format with the generated code.
	 */
	private static final String vcode_template = "【示例健康服务中心】您正在登录”示例平台-用人单位端“，登录验证码为 %s （切勿告知他人），5分钟内有效，请尽快进行后续操作。";
	private static final String vcode_template_rebind = "【示例健康服务中心】您正在进行绑定手机号的操作，验证码是： %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。";
	private static final String vcode_template_change = "【示例健康服务中心】您正在重置“示例平台-用人单位端”密码，您获取的验证码为： %s （切勿告知他人），有效期5分钟，请尽快进行后续操作。";

	/**
	 * Shared prefix. With a mobile number appended the key holds the code; check2 appends the user
	 * id and check3 appends the username to store the "checkSuccess" flag.
	 */
	private static final String sms_cache_name = "sms_login:web:";

	// 短信验证码错误次数
	private static final String sms_fail_cache_name = "sms_login_fail:web:";

	// 短信验证码发送频率限制
	private static final String VCODECACHENAMERATE = "bindVcodeCacheRate:web";

	/**
	 * Requires an authenticated subject and a bound mobile that passes checkMobile. It then
	 * applies the send limit, sends the code, and stores the code and timestamp.
	 */
	@RequestLimit
	@PostMapping("sendVcode")
	public ResponseData<String> sendVcode(@RequestBody SmsRequestParam type) {
		// 验证身份
		Subject subject = SecurityUtils.getSubject();
		if (!subject.isAuthenticated()) {
			return ResponseData.fail("登录失效，发送短信验证码失败！");
		}
		//获取绑定手机号
		SysUserBind userBind = userBindService.getByUserId(UserUtils.getPrincipal().getUserId(), UserUtils.getPrincipal().getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
		if (userBind == null) {
			return ResponseData.fail("当前账号未绑定手机号");
		}
		String mobile = userBind.getBindTel();
        if(!StringUtils.checkMobile(mobile)) {
            return ResponseData.fail("手机号格式错误");
        }

		// 短信验证码发送限制
		String rateLimitKey = VCODECACHENAMERATE + mobile;
		// The entry is a map whose "timestamp" holds the last send time in milliseconds. Example:
		// sent at 1,000,000 and asked again at 1,030,000 gives a 30,000 ms gap, under 60,000, so
		// the request is refused.
		Map<String, Object> lastSentData = (Map<String, Object>) redisClient.get(rateLimitKey);
		if (lastSentData!= null) {
			long lastSentTime = Long.parseLong(lastSentData.get("timestamp").toString());
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastSentTime < 60 * 1000) {
				return ResponseData.fail("频繁操作：短信验证码一分钟只能发一次");
			}
		}

		// Six random digits; the same value goes into the SMS and into Redis.
		String vcode = StringUtils.getRandomNum(6);
		logger.info("LoginCheckController:sendVcode:vcode generated");

		String template = vcode_template;
		// 设置短信验证码模版
		if (Objects.equals(UserBindLogTypeEnum.REBIND.getValue(), type.getType())) {
			template = vcode_template_rebind;
		}
		smsProvider.singleSendSms(mobile, String.format(template, vcode));

		// 修改手机号为脱敏
		ShiroPrincipal principal = UserUtils.getPrincipal();
		// The principal's bindTel is replaced with the masked number, and reflushPrincipal stores
		// the changed principal back.
		principal.setBindTel(DesensitizationUtils.desensitized(mobile, DesensitizationType.MOBILE_PHONE));
		UserUtils.reflushPrincipal(principal);


		// 更新缓存验证码和发送时间戳
		Map<String, Object> rateLimitData = new java.util.HashMap<>();
		rateLimitData.put("vcode", vcode);
		rateLimitData.put("timestamp", System.currentTimeMillis());
		// The rate entry is rewritten only after the send call returns, so a send that throws
		// leaves the previous timestamp in place.
		redisClient.set(rateLimitKey, rateLimitData, 60L);

		// The code lives 300 seconds, matching the five minutes in the templates. Clearing the
		// failure counter gives each new code a fresh count of wrong attempts.
		redisClient.set(sms_cache_name + mobile, vcode, 300L, TimeUnit.SECONDS);
		redisClient.del(sms_fail_cache_name + mobile);
		return ResponseData.success();
	}

	/**
	 * 密码修改前的短信校验（忘记密码-->密码修改前使用）
	 */
	@RequestLimit
	@PostMapping("sendVcodeByUsername")
	@ApiEncrypt(request = true)
	public ResponseData<String> sendVcodeByUsername(@RequestBody ForgetPWDParam param){
		// 验证用户名
		String username = param.getUsername();
		String cid = param.getCid();
		logger.debug("sendVcodeByUsername: {}, {}", username, cid);

		// Needs no login: the username is tried first, and the cid is used only if no user was
		// found.
		SysUser user = getUserByUsernameOrCid(username, cid);
		// 验证绑定的手机号
		ResponseData<SysUserBind> bindResult = getValidBindPhone(user);
		// Any failure from getValidBindPhone, including a null user, is passed back with its
		// message.
		if(!bindResult.getState().equals(ResponseStateEnum.success)) {
			return ResponseData.fail(bindResult.getContent());
		}
		SysUserBind userBind = bindResult.getResult();

		// 验证是否频繁操作
		// 短信验证码发送限制
		String rateLimitKey = VCODECACHENAMERATE + userBind.getBindTel();
		Map<String, Object> lastSentData = (Map<String, Object>) redisClient.get(rateLimitKey);
		if (lastSentData!= null) {
			long lastSentTime = Long.parseLong(lastSentData.get("timestamp").toString());
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastSentTime < 60 * 1000) {
				return ResponseData.fail("频繁操作：短信验证码一分钟只能发一次");
			}
		}

		// 一切准备就绪，开始发送验证码
		String vcode = StringUtils.getRandomNum(6);
		logger.info("LoginCheckController:sendVcodeByUsername:vcode generated");
		// Always the password-reset template, whatever the request holds.
		smsProvider.singleSendSms(userBind.getBindTel(), String.format(vcode_template_change, vcode));

		// 更新缓存验证码和发送时间戳
		Map<String, Object> rateLimitData = new java.util.HashMap<>();
		rateLimitData.put("vcode", vcode);
		rateLimitData.put("timestamp", System.currentTimeMillis());
		redisClient.set(rateLimitKey, rateLimitData, 60L);

		redisClient.set(sms_cache_name + userBind.getBindTel(), vcode, 300L, TimeUnit.SECONDS);
		redisClient.del(sms_fail_cache_name + userBind.getBindTel());
		return ResponseData.success(String.format("已向当前账号绑定手机号发送短信验证码，请注意查收"));
	}

	/**
	 * 一次验证码校验
	 */
	@PostMapping("check1")
	public ResponseData<SysUserBindVo> check1(String vcode) {
		// 验证身份
		Subject subject = SecurityUtils.getSubject();
		// Unlike check2, failures here throw HealthException rather than returning a fail
		// response.
		if (!subject.isAuthenticated()) {
			throw new HealthException("登录失效，请再次尝试账号密码登录！");
		}
		ShiroPrincipal principal = UserUtils.getPrincipal();
		SysUserBind userBind = userBindService.getByUserId(principal.getUserId(), principal.getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
		if (userBind == null) {
			throw new HealthException("当前账号未绑定手机号");
		}
		// A correct code is deleted by checkVcode, so each code passes only once.
		if (!checkVcode(userBind.getBindTel(), vcode)) {
			throw new HealthException("短信验证码错误");
		}
		// 验证是否多账号登录并删除其他 session
		checkMultiAccountLogin(subject);
		// checkVcode 为 1 代表一次验证码校验成功
		principal.setCheckVcode(1);
		UserUtils.reflushPrincipal(principal);

		SysUserBindVo vo = new SysUserBindVo();
		vo.setRedirect("/indexhome");
		// Reads bindTel from the principal, not from userBind, so the value shown depends on what
		// the principal currently holds.
		vo.setBindTel(DesensitizationUtils.desensitized(principal.getBindTel(), DesensitizationType.MOBILE_PHONE));
		return ResponseData.success(vo);
	}

	/**
	 * 二次验证码检验
	 */
	@PostMapping("check2")
	public ResponseData<String> check2(String vcode) {

		// 验证身份
		Subject subject = SecurityUtils.getSubject();
		// On success, a "checkSuccess" flag is stored under the prefix plus the user id for 1800
		// seconds.
		if (!subject.isAuthenticated()) {
			return ResponseData.fail("登录失效，请再次尝试账号密码登录！");
		}
		ShiroPrincipal principal = UserUtils.getPrincipal();
		// 获取绑定手机号并校验短信验证码
		SysUserBind userBind = userBindService.getByUserId(principal.getUserId(), principal.getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
		if (userBind == null) {
			return ResponseData.fail("当前账号未绑定手机号");
		}
		if (!checkVcode(userBind.getBindTel(), vcode)) {
			return ResponseData.fail("短信验证码错误");
		}
		// 保存当前登录状态
		// 会话保存30分钟的状态
		redisClient.set(sms_cache_name + principal.getUserId(), "checkSuccess", 1800L, TimeUnit.SECONDS);

		return ResponseData.success();
	}

	/**
	 * 三次短信验证码校验，用于密码找回前
	 *
	 */
	@PostMapping("check3")
	@ApiEncrypt(request = true)
	public ResponseData<String> check3(@RequestBody ForgetPWDParam param) {
		String username = param.getUsername();
		String cid = param.getCid();
		String vcode = param.getVcode();

		// 验证用户名
		SysUser user = getUserByUsernameOrCid(username, cid);

		// 验证绑定的手机号
		ResponseData<SysUserBind> bindResult = getValidBindPhone(user);
		if(!bindResult.getState().equals(ResponseStateEnum.success)) {
			return ResponseData.fail(bindResult.getContent());
		}
		// The flag below is keyed by the stored username, so a user found by cid still gets the
		// key that changePass reads.
		SysUserBind userBind = bindResult.getResult();

		// 校验短信验证码
		if (!checkVcode(userBind.getBindTel(), vcode)) {
			return ResponseData.fail("短信验证码错误");
		}

		// 保存当前登录状态
		// 会话保存30分钟的状态
		redisClient.set(sms_cache_name + user.getUsername(), "checkSuccess", 1800L, TimeUnit.SECONDS);

		return ResponseData.success();
	}

	/**
	 * 短信验证码校验通过后修改密码（忘记密码）
	 *
	 */
	@PasswordLog(businessType = BusinessTypeEnum.CHANGEPASSWORD, dataOf = OperatorDataSourceEnum.ENTERPRISE)
	@RequestLimit
	@RequestMapping(value = "changePass", method = RequestMethod.POST)
	@ApiEncrypt(request = true)
	public ResponseData<String> changePass(@RequestBody ForgetPWDParam param, HttpServletRequest request) {
		String username = param.getUsername();
		String cid = param.getCid();
		String password = param.getPassword();

		SysUser userByname = getUserByUsernameOrCid(username, cid);
		if (userByname == null) {
			return ResponseData.fail("用户名或密码错误");
		}
		// Only the exact value "checkSuccess" from check3 allows the change. A missing or expired
		// flag falls through to the else branch.
		String cache = (String) redisClient.get(sms_cache_name + userByname.getUsername());
		if (cache != null && cache.equals("checkSuccess")) {
			if (cn.belrilia.common.util.StringUtils.isBlank(password)) {
				return ResponseData.fail("参数错误");
			}

			// 检查是否使用了历史密码或者初始密码
			if (sysOperLogService.isPasswordAvailable(password, userByname.getUsername(), OperatorDataSourceEnum.ENTERPRISE.getValue())) {
				return ResponseData.fail("不可使用历史密码或初始密码");
			}

			// Only the id and the changed fields are set on a fresh object, which is passed to
			// update with the user's id.
			SysUser user = new SysUser();
			user.setId(userByname.getId());
			// A new salt of SALT_SIZE bytes is drawn each time. The password is SHA-1 hashed with
			// HASH_INTERATIONS rounds, and both salt and hash are stored hex-encoded.
			byte[] salt = Digests.generateSalt(UserUtils.SALT_SIZE);
			user.setSalt(Encodes.hexEncode(salt));
			byte[] hashPassword = Digests.sha1(password.getBytes(), salt, UserUtils.HASH_INTERATIONS);
			user.setPassword(Encodes.hexEncode(hashPassword));
			user.setIsDefaultPwd(false);
			user.setUpdateDate(new Date());
			// Sets the "operator_name" attachment on the Dubbo RpcContext before the remote
			// update.
			RpcContext.getContext().setAttachment("operator_name", userByname.getUsername());
			userService.update(user, userByname.getId());
			// 将用户信息放入请求属性
			request.setAttribute("cid", userByname.getCid().toString());
			request.setAttribute("username", userByname.getUsername());
			RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
			// Deleting the flag means a second change needs a new check3.
			redisClient.del(sms_cache_name + userByname.getUsername());
			return ResponseData.success("密码修改成功，请返回登录");
		} else {
			return ResponseData.fail("该账号未进行旧手机验证，无法修改密码");
		}
	}

	/**
	 * The comparison ignores case, and a null vcode never matches. With the default limit of 5,
	 * wrong attempts 1–4 keep the code. The fifth raises the counter to 5 and deletes both keys,
	 * so even the right code then fails until a new one is sent. With no cached code, the counter
	 * is not touched.
	 */
	private boolean checkVcode(String mobile, String vcode) {
		String cache = (String) redisClient.get(sms_cache_name + mobile);
		boolean result = cache != null && cache.equalsIgnoreCase(vcode);
		if (result) {
			redisClient.del(sms_cache_name + mobile, sms_fail_cache_name + mobile);
		} else if (cache != null && redisClient.incr(sms_fail_cache_name + mobile, 1L) >= AppConfigHolder.getIntConfig("ehcache.loginTypeTryCount", 5)) {
			// 连续错误达到上限，验证码作废
			redisClient.del(sms_cache_name + mobile, sms_fail_cache_name + mobile);
		}
		return result;
	}

	@RequestMapping("/logout")
	public void logout() {
		// Any exception while logging out is swallowed, so the endpoint always completes normally.
		try {
			Subject subject = UserUtils.getSubject();
			if (subject != null && subject.isAuthenticated()) {
				subject.logout();
			}
		} catch (Exception e) {///nothing to do
		}
	}

	/**
	 * 根据用户名或者cid获取用户对象
	 * @param username
	 * @param cid
	 * @return
	 */
	public SysUser getUserByUsernameOrCid(String username, String cid) {
		// Null when both inputs are blank. getValidBindPhone turns null into "用户名或密码错误", and
		// changePass checks for null itself.
		if(StringUtils.isBlank(username) && StringUtils.isBlank(cid)) {
			return null;
		}
		SysUser user = null;
		if(StringUtils.isNotBlank(username)) {
			// 验证用户名
			user = userService.getUserByuserame(username);
		}
		// cid 查询
		if(user == null && StringUtils.isNotBlank(cid)) {
			// The cid is trimmed and parsed with Long.valueOf, so a non-numeric cid throws
			// NumberFormatException. Of the managers returned, only the first is used.
			List<SysUser> userManager = userService.getUserManager(Long.valueOf(cid.trim()));
			if (CollectionUtils.isNotEmpty(userManager)) {
				user = userManager.get(0);
			}
		}
		return user;
	}

	/**
	 * 根据sysuser获取有效的绑定表
	 */
	public ResponseData<SysUserBind> getValidBindPhone(SysUser user) {
		// Checks run in order: user present, binding present, then Hutool's PhoneUtil.isMobile on
		// the bound number. The first failure decides the message.
		if(user == null) {
			return ResponseData.fail("用户名或密码错误");
		}
		SysUserBind userBind = userBindService.getByUserId(user.getId(), user.getCid(), UserSystemWideEnum.ZLWQ_COMPANY.getCode());
		if (userBind == null) {
			return ResponseData.fail("当前账号未绑定手机号，请通过技术支持群联系客服重置密码");
		}
		if (!PhoneUtil.isMobile(userBind.getBindTel())) {
			return ResponseData.fail("手机号格式错误，请联系系统管理员确认！");
		}
		return ResponseData.success(userBind);
	}

	/**
	 * Runs only when multi-account login is disabled. For each other active session, the
	 * principals attribute as a string is compared with the current principal's toString, and
	 * matching sessions are deleted. Null sessions and sessions without an id are skipped.
	 */
	private void checkMultiAccountLogin(Subject subject) {
		if (!AppConfigHolder.enableMultiAccountLogin()) {
			Serializable thisSessionId = subject.getSession().getId();
			for (Session activeSession : sessionDAO.getActiveSessions()) {
				if (activeSession == null) {
					continue;
				}
				String id = String.valueOf(activeSession.getAttribute(DefaultSubjectContext.PRINCIPALS_SESSION_KEY));
				if (activeSession.getId() != null && !activeSession.getId().equals(thisSessionId) && cn.belrilia.common.util.StringUtils.equals(id, subject.getPrincipal().toString())) {
					logger.debug("账号:“{}”在别处登录，你被踢出系统了……", id);
					sessionDAO.delete(activeSession);
				}
			}
		}
	}
}
