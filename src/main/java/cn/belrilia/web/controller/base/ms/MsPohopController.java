/*
 * Serves the operating-procedure screens for the logged-in company. These are a list page, a
 * jqGrid feed, add and edit dialogs, add, edit and delete endpoints, and an Excel export. Unlike
 * the procedure record itself, its attachments are separate upload-file rows keyed by procedure id
 * and read through IMsPohopUploadFileService. The grid, the edit dialog and the export each gather
 * those rows per procedure, as an id array, a comma string or joined file names. Writes pass the
 * session's company and staff ids to the procedure service.
 */
package cn.belrilia.web.controller.base.ms;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.modules.health.service.base.ms.IMsPohopUploadFileService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.StaffUtil;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletResponse;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * MS制度预案-操作规程
 */
@Controller
@RequestMapping("${adminPath}/base/ms/pohop")
public class MsPohopController extends ControllerSupport {
	
	/**
	 * Reads procedures and performs the add, update and history-keeping delete.
	 */
	@DubboReference
	IMsPohopService msPohopServiceImpl;
	/**
	 * Reads the attachment rows that link a procedure id to file ids.
	 */
	@DubboReference
	IMsPohopUploadFileService msPohopUploadFileServiceImpl;
	/**
	 * Used only by the export to look up file names; it is given a very long call timeout.
	 */
	@DubboReference(timeout = 5000000)
	ISysFileProvideService sysFileServiceImpl;
	
	/**
	 * 页面初始化
	 * @param model
	 * @return
	 */
	@RequiresPermissions("operateRule")
	@RequestMapping(method = RequestMethod.GET)
	public String page_List(Model model) {
		logger.info("制度预案》操作规程");
		return "views/billboardManagement/msPohop_list";
	}
	
	/**
	 * jqGrid加载数据
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping("listData")
	public JqGridData<MsPohop> listData(JqGridParam param) {
		//param:jqgrid的请求参数，用作后台的查询条件
		logger.info(param.toString());
		Long cid = UserUtils.getLoginStaffCompanyId();
		
		// The session's company replaces any cid in the request, so the grid only pages that
		// company's procedures.
		param.setCid(cid);
		PageInfo<MsPohop> pageInfo = msPohopServiceImpl.getMsPohopListByGridParam(param);
		
		for (MsPohop msPohop : pageInfo.getList()) {
			//添加更新人姓名
			msPohop.setStaffName(StaffUtil.getStaffFullNameById(msPohop.getUpdateBy()));
			//添加附件ID
			List<MsPohopUploadFile> list = msPohopUploadFileServiceImpl.getByPohopId(msPohop.getId());
			if(list!=null && list.size()>0){
				Long[] fileIds = new Long[list.size()];
				for(int i=0;i<list.size();i++){
					fileIds[i] = list.get(i).getFileId();
				}
				msPohop.setFileIds(fileIds);
			}
		}
		JqGridData<MsPohop> data = new JqGridData<MsPohop>(pageInfo, param);
		return data;
	}
	
	@RequestMapping(value = "viewadd", method = RequestMethod.GET)
	public String page_viewAdd() {
		logger.info("制度预案》操作规程》新增");
		return "views/billboardManagement/dialog_addMsPohop";
	}
	
	@RequestMapping(value = "viewedit/{id}", method = RequestMethod.GET)
	public String page_viewEdit(@PathVariable("id")Long id, Model model) {
		logger.info("制度预案》操作规程》编辑");
		List<Long> fileIds = new ArrayList<Long>();
		if(id!=null){
			MsPohop msPohop= (MsPohop) msPohopServiceImpl.getById(id);
			if(msPohop!=null){
				List<MsPohopUploadFile> list = msPohopUploadFileServiceImpl.getByPohopId(msPohop.getId());
				// Ids are joined into a string with a trailing comma, e.g. files 3 and 5 give
				// "3,5,". It is kept on the entity, then parsed back into the list the view uses
				// to preselect files.
				if(list.size()>0){
					String fileIdsStr ="";
					for(int i=0;i<list.size();i++){
						fileIdsStr+=list.get(i).getFileId()+",";
					}
					msPohop.setFileIdsStr(fileIdsStr);
					fileIds = StringUtils.parseToLongList(fileIdsStr, ",");
				}
				// Both attributes are set only when the record exists; for an unknown id the edit
				// dialog renders without them.
				model.addAttribute("msPohop",msPohop);
				model.addAttribute("fileIds",fileIds);
			}
		}
		return "views/billboardManagement/dialog_editMsPohop";
	}

	@Log(title = "操作规程新增", type = 20)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "add", method = RequestMethod.POST)
	public ResponseData<String> ajax_addMsPohop(MsPohop msPohop) {
		logger.info("ajax-制度预案》操作规程》新增");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		
		ResponseData<String> r = new ResponseData<>();
		
		// A name that is null, empty or only whitespace is rejected before the service is called.
		if(msPohop.getPohopName()==null || msPohop.getPohopName().trim().isEmpty()){
			r.setState(ResponseStateEnum.fail);
			r.setContent("操作规程名称不得为空");
			return r;
		}
			
		msPohopServiceImpl.addMsPohop(cid, staffid, msPohop);
		// On success the response is returned with no state or message set, so the client sees
		// ResponseData's defaults.
		return r;
	}
	
	@Log(title = "操作规程编辑", type = 21)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "edit", method = RequestMethod.POST)
	public ResponseData<String> ajax_editMsPohop(MsPohop msPohop) {
		logger.info("ajax-制度预案》操作规程》编辑");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		
		ResponseData<String> r = new ResponseData<>();
		
		// Edit needs the record id from the form; without it the update cannot target a row, so it
		// fails early.
		if(msPohop.getId()==null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		if(msPohop.getPohopName()==null || msPohop.getPohopName().trim().isEmpty()){
			r.setState(ResponseStateEnum.fail);
			r.setContent("操作规程名称不得为空");
			return r;
		}
		
		msPohopServiceImpl.updateMsPohop(cid, staffid, msPohop);
		return r;
	}
	
	@Log(title = "操作规程删除", type = 22)
	@RepeatUrlFormData
	@ResponseBody
	@RequestMapping(value = "del/{id}", method = RequestMethod.POST)
	public ResponseData<String> ajax_delMsPohop(@PathVariable("id")Long id) {
		logger.info("ajax-制度预案》操作规程》删除");
		Long cid = UserUtils.getLoginStaffCompanyId();
		Long staffid = UserUtils.getLoginStaffId();
		
		ResponseData<String> r = new ResponseData<>();
		if(id==null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		// The record is loaded first, so an unknown id is reported as a failure instead of being
		// passed to the service.
		MsPohop msPohop = (MsPohop) msPohopServiceImpl.getById(id);
		if(msPohop==null){
			r.setState(ResponseStateEnum.fail);
			r.setContent("无法获取该条数据");
			return r;
		}
		// The record reaches delWithHis already flagged invalid, along with the staff and company
		// ids for the history entry.
		msPohop.setIsValid(false);
		
		msPohopServiceImpl.delWithHis(msPohop, staffid, cid);
		return r;
	}
	
	@Log(title = "操作规程导出", type = 24)
	@RequestMapping(value="pohopexport")
	public void msPohopExport(HttpServletResponse response)throws Exception{
        logger.info("ajax-【制度预案】-【操作规程】-导出Excel");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fileName = "操作规程清单"+dateFormat.format(new Date())+".xls";
        // Each entry is "column header|MsPohop property"; fileName and staffName are filled in
        // below before export.
        String[] colums = new String[] { "名称|pohopName", "附件|fileName", "更新人|staffName"};
        
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<MsPohop> list =  msPohopServiceImpl.getMsPohopList(cid);
        
        for (MsPohop msPohop : list) {
            msPohop.setStaffName(StaffUtil.getStaffFullNameById(msPohop.getUpdateBy()));
            List<MsPohopUploadFile> files = msPohopUploadFileServiceImpl.getByPohopId(msPohop.getId());
            // The name starts empty and each found file is prefixed with two spaces, so files
            // a.pdf and b.doc give "  a.pdf  b.doc".
            msPohop.setFileName("");
            for(MsPohopUploadFile file : files){
            	SysFileModel sysFile = sysFileServiceImpl.getFileById(file.getFileId());
            	if(sysFile!=null){
            		msPohop.setFileName(msPohop.getFileName()+"  "+sysFile.getFileName());
            	}
            }
		}
        response.setContentType("application/vnd.ms-excel");
        // filename* carries the UTF-8 percent-encoded, date-stamped name, so the Chinese file name
        // reaches the browser intact.
        response.addHeader("Content-Disposition",
        	    "attachment; filename*=utf-8'zh_cn'" + URLEncoder.encode(new String(fileName.getBytes()), "utf-8"));
        ExportExcel<MsPohop> listexcel = new ExportExcel<>();
        listexcel.simpleExport2("操作规程", colums, list, response.getOutputStream());
	} 
	
	
	
}
