/*
 * Serves the "other management files" screens for the logged-in staff member's company. These are
 * a list page, a jqGrid data feed, an add/edit dialog, save and delete endpoints, and an Excel
 * export. Each data path takes the company id from UserUtils and passes it to IMsOtherService, so
 * reads and history-recording writes are tied to that company. Attachments are kept on the record
 * as one comma-joined string of file ids. That string is built from the form on save and split
 * back into ids for the dialog and the export.
 */
package cn.belrilia.web.controller.base.ms;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.ms.MsOther;
import cn.belrilia.modules.health.service.base.ms.IMsOtherService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * MS制度预案-其他管理文件
 */
@Controller
@RequestMapping(value = "${adminPath}/base/ms/other")
public class MsOtherController extends ControllerSupport{
	/**
	 * Remote service that performs the company-scoped queries and the saves and deletes that
	 * record history.
	 */
	@DubboReference
	IMsOtherService msOtherService;
	/**
	 * File service used only by the export, to turn stored file ids into file names; it is given a
	 * very long call timeout.
	 */
	@DubboReference(timeout = 5000000)
	ISysFileProvideService sysFileServiceImpl;
	
	@RequiresPermissions("otherManagementFile")
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(Model model) {
		logger.info("制度预案》其他管理文件");
		return "views/billboardManagement/msOther_list";
	}
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<MsOther> listData(JqGridParam param) {
		//param:jqgrid的请求参数，用作后台的查询条件
		logger.info(param.toString());
		// Any cid sent with the grid request is overwritten by the session's company, so only that
		// company's rows are paged.
		Long cid = UserUtils.getLoginStaffCompanyId();
		
		param.setCid(cid);
		PageInfo<MsOther> pageInfo = msOtherService.getMsOtherListByGridParam(param);
		
		// updateBy holds a staff id; each row on the current page gets one lookup to turn it into
		// a full name for display.
		for (MsOther msOther : pageInfo.getList()) {
			//添加更新人姓名
			msOther.setUpdateName(StaffUtil.getStaffFullNameById(msOther.getUpdateBy()));
		}
		JqGridData<MsOther> data = new JqGridData<MsOther>(pageInfo, param);
		return data;
	}
	
	
	@RequestMapping(value = "/toEdit", method = RequestMethod.GET)
    public String info(Long id, HttpSession session, ModelMap m) {
    	
		// These defaults stay when no id is given, so the dialog opens in add mode with an empty
		// record and no attachments.
		List<Long> fileIds = new ArrayList<Long>();
		MsOther data = new MsOther();
        if (id != null){
            //获取数据
        	data = msOtherService.getById(id);
        	// The record is shown only if its id appears among the current company's records; a
        	// missing or foreign record is swapped for a blank one.
        	boolean owned = false;
        	for (MsOther o : msOtherService.getMsOtherListByCid(UserUtils.getLoginStaffCompanyId())) {
        		if (id.equals(o.getId())) { owned = true; }
        	}
        	if (data == null || !owned) { data = new MsOther(); }
            //解析附件ID
           
        	if(data.getFileId()!=null){
        		// The stored comma-joined id string is split into a list so the dialog can
        		// preselect the existing attachments.
        		fileIds = StringUtils.parseToLongList(data.getFileId(), ",");}
        }
        
        m.put("data",data);
        m.put("fileIds",fileIds);
        
        String viewName = "views/billboardManagement/dialog_addMsOther";
        
        return viewName;
    }

	@Log(title = "新增/编辑其他管理文件", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "/addMsOther",method = RequestMethod.POST)
	public ResponseData<MsOther> addMsOther(HttpServletRequest request,MsOther info, ModelMap m){
		logger.info("【其他管理文件】- 新增/修改");
		
		ResponseData<MsOther> data = new ResponseData<MsOther>();
		
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid =UserUtils.getLoginStaffId();
		// Each selected attachment arrives as a repeated msOtherFiles request parameter.
		String[] fileids = request.getParameterValues("msOtherFiles");
		String ids = new String();
		if(fileids==null||fileids.length==0){
			// No attachments is stored as a lone comma rather than null.
			info.setFileId(",");
			}
		else{
		// Prepending reverses the order and leaves a trailing comma: ids ["3","5"] give "3," and
		// then "5,3,".
		for(int i=0;i<fileids.length;i++){
			ids = fileids[i]+","+ids;
		}
		info.setFileId(ids);}
		// An id bound from the form means edit; without one the record is inserted, and the
		// returned entity replaces info so the response carries it.
		if(info!=null&&info.getId()!=null){
			msOtherService.updateWithHis(info,staffid,cid);
		}
		else{
			info = msOtherService.addWithHis(info,staffid,cid);
		}
		
		data.setResult(info);
		data.setContent("操作成功！");
		
		return data;
	}
	
	@Log(title = "删除其他管理文件", type = 22)
	@ResponseBody
	@RequestMapping(value = "/delete", method = RequestMethod.GET)
    public ResponseData<Integer> delete(Long id, ModelMap m) {
		logger.info("【培训相关资料】- 删除");
        ResponseData<Integer> data = new ResponseData<Integer>();
        Long staffid = UserUtils.getLoginStaffId();
        // A stub holding only the id is enough here; the service removes the record and writes
        // history with the staff and company ids.
        MsOther info = new MsOther();
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setId(id);
        msOtherService.deleteWithHis(info,staffid,cid);

        data.setContent("删除成功！");

        return data;
    }
	
		@Log(title = "管理制度导出", type = 24)
		@RequestMapping(value="otherExport")
		public void infoExport(HttpServletResponse response)throws Exception{
	        logger.info("ajax-【制度预案】-【其他管理文件】-导出Excel");
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        String fileName = "其他管理文件"+dateFormat.format(new Date())+".xls";
	        // Each entry is "column header|MsOther property"; fileName and updateName are not
	        // stored values and are filled in by the loop below.
	        String[] colums = new String[] { "管理文件名称|infoName", 
	        		"附件|fileName","更新人|updateName",
	        };
	        Long cid = UserUtils.getLoginStaffCompanyId();
	        List<MsOther> list =  msOtherService.getMsOtherListByCid(cid);
	        
	        for (MsOther info : list) {
	            info.setUpdateName(StaffUtil.getStaffFullNameById(info.getUpdateBy()));
	            List<Long> fileIds = StringUtils.parseToLongList(info.getFileId(), ",");
	            String fileN = null;
	            // Ids with no file record are skipped, and names are joined with " ;", e.g. "a.pdf
	            // ;b.doc"; if nothing is found, fileName stays null.
	            if(fileIds!=null){
	            for(Long fileid : fileIds){
	            	SysFileModel sysFile = sysFileServiceImpl.getFileById(fileid);
	               if(sysFile!=null){
	            	if(fileN==null){
	            		fileN =sysFile.getFileName();
	            	}
	            	else {
						fileN = fileN + " ;" + sysFile.getFileName();
					}
	               }	
	            	
	            }
	            }
	            info.setFileName(fileN);
			}
	        response.setContentType("application/vnd.ms-excel");
	        // The filename* form of Content-Disposition carries the percent-encoded UTF-8 name, so
	        // the Chinese file name survives in the header.
	        response.addHeader("Content-Disposition",
	        	    "attachment; filename*=utf-8'zh_cn'" + URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
	        ExportExcel<MsOther> listexcel = new ExportExcel<>();
	        listexcel.simpleExport2("其他管理文件", colums, list, response.getOutputStream());
		}
	
}
