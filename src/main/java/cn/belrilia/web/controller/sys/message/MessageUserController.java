/*
 * Records per-user actions on system messages: marking read, ignoring, delaying and deleting. Each
 * endpoint binds a MessageUser from request parameters, stamps it with the session's company, user
 * and audit fields through setMessageUserInfo, and hands it to the Dubbo message-user service,
 * whose returned or echoed object goes back in a ResponseData. Read, ignore and delay first reject
 * a request without a message id; delete skips that check.
 */
package cn.belrilia.web.controller.sys.message;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.health.entity.sys.message.MessageUser;
import cn.belrilia.modules.health.service.sys.message.IMessageUserService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.Date;

import javax.smarthse.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统消息（用户消息状态操作）
 */
@Controller
@RequestMapping(value = "${adminPath}/sys/message/user")
public class MessageUserController extends ControllerSupport {

    /**
     * Dubbo proxy shared by all four actions; each call gets a MessageUser already stamped by
     * setMessageUserInfo.
     */
    @DubboReference
    private IMessageUserService messageUserServcie;

    /**
     * 已读
     *
     * @param messageUser
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping(value = "read", method = RequestMethod.POST)
    public ResponseData<MessageUser> read(MessageUser messageUser) throws ServiceException {
        logger.info("ajax-系统消息》消息中心》已读");
        ResponseData<MessageUser> resultData = new ResponseData<>(ResponseStateEnum.success);
        // A missing message id ends the request with a fail response before any stamping or
        // service call.
        if (messageUser.getMessageId() == null) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("消息id不得为空");
            return resultData;
        }
        setMessageUserInfo(messageUser);
        // The service's returned object replaces the bound one, so the response carries whatever
        // the service stored.
        messageUser = messageUserServcie.read(messageUser);
        resultData.setResult(messageUser);
        resultData.setContent("操作成功");
        return resultData;
    }

    /**
     * 设置messageUser的基本信息
     *
     * @param messageUser
     */
    private void setMessageUserInfo(MessageUser messageUser) {
        // Read once and reused, so the user, creator and updater ids always match within one
        // request.
        Long staffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // A single timestamp makes createDate and updateDate identical.
        Date now = new Date();
        // Any cid, userId or audit values sent in the request are overwritten with session values.
        messageUser.setCid(cid);
        messageUser.setUserId(staffId);
        messageUser.setCreateBy(staffId);
        messageUser.setUpdateBy(staffId);
        messageUser.setCreateDate(now);
        messageUser.setUpdateDate(now);
    }

    /**
     * 忽略
     *
     * @param messageUser
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping(value = "ignore", method = RequestMethod.POST)
    public ResponseData<MessageUser> ignore(MessageUser messageUser) throws ServiceException {
        logger.info("ajax-系统消息》消息中心》忽略");
        ResponseData<MessageUser> resultData = new ResponseData<>(ResponseStateEnum.success);
        // Same message-id guard as read.
        if (messageUser.getMessageId() == null) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("消息id不得为空");
            return resultData;
        }
        setMessageUserInfo(messageUser);
        // Only the service call differs from read; the binding, guard and stamping are the same.
        messageUser = messageUserServcie.ignore(messageUser);
        resultData.setResult(messageUser);
        resultData.setContent("操作成功");
        return resultData;
    }

    /**
     * 延迟
     *
     * @param messageUser
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping(value = "delay", method = RequestMethod.POST)
    public ResponseData<MessageUser> delay(MessageUser messageUser) throws ServiceException {
        logger.info("ajax-系统消息》消息中心》延迟");
        ResponseData<MessageUser> resultData = new ResponseData<>(ResponseStateEnum.success);
        // Same message-id guard as read and ignore.
        if (messageUser.getMessageId() == null) {
            resultData.setState(ResponseStateEnum.fail);
            resultData.setContent("消息id不得为空");
            return resultData;
        }
        setMessageUserInfo(messageUser);
        messageUser = messageUserServcie.delay(messageUser);
        resultData.setResult(messageUser);
        resultData.setContent("操作成功");
        return resultData;
    }

    /**
     * 删除消息
     *
     * @param messageUser
     * @return
     * @throws ServiceException
     */
    @ResponseBody
    @RequestMapping(value = "del", method = RequestMethod.POST)
    @SuppressWarnings("unchecked")
    public ResponseData<MessageUser> ajax_del(MessageUser messageUser) throws ServiceException {
        logger.info("ajax-系统管理》角色管理》编辑");
        // Stamping runs without a message-id check, so the service receives whatever id was bound,
        // including null.
        setMessageUserInfo(messageUser);
        messageUserServcie.addDeleteMessage(messageUser);
        ResponseData<MessageUser> resultData = new ResponseData<>(ResponseStateEnum.success);
        // The response echoes the stamped input object, not a value returned by the service.
        resultData.setResult(messageUser);
        return resultData;
    }
}
